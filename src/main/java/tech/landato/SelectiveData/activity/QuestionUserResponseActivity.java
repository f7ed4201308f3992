/*
 * Shows a user's stored answers to a post's questions, one question at a time and read-only.
 * onCreate parses the post from the "survey" intent extra, trims trailing empty sections, and
 * wires next and previous controls that move two cursors, sectionIndex and index, through sections
 * and their questions. initViewwithIndex rebuilds the answer area for the current cursor: a radio
 * group when one answer is allowed, otherwise one check-box row per response. Stored response ids
 * decide which buttons start checked, and each response image opens a slideshow dialog. Both click
 * handlers and the render method share the cursors and the visibility of the next and previous
 * controls.
 */
package tech.landato.SelectiveData.activity;

import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.gson.Gson;

import io.swagger.client.model.Image;
import io.swagger.client.model.Response;
import io.swagger.client.model.UserPost;
import io.swagger.client.model.UserPostQuestion;
import io.swagger.client.model.UserPostSection;
import io.swagger.client.model.UsersData;

import java.util.ArrayList;
import java.util.List;

import tech.landato.SelectiveData.R;
import tech.landato.SelectiveData.utils.Tools;
import tech.landato.SelectiveData.utils.Utility;

public class QuestionUserResponseActivity extends AppCompatActivity {

    //region Variables
    List<String> tempResp;
    List<String> tempRespCheck;
    /**
     * Reused: it first holds the post JSON from the intent, then the saved user JSON read under
     * the "save_user" key.
     */
    String json;
    Gson gson;
    UserPost survey;
    /**
     * Position of the shown question inside the current section; together with sectionIndex it
     * forms the cursor that both click handlers move.
     */
    int index = 0;
    UserPostSection selectedSection;
    /**
     * Position of the current section in survey.getSections(); read by initViewwithIndex from the
     * field, not passed in.
     */
    int sectionIndex = 0;
    MaterialRippleLayout lyt_next, lyt_previous;
    //endregion

    //region UI Variables
    TextView nextBtn, backBtn, title;
    ImageView nextBtnIcon, imageView;
    LinearLayout lynResp;
    //endregion

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_activity);
        Intent i = getIntent();
        List<Image> imageList = new ArrayList<>();
        json = i.getStringExtra("survey");
        gson = new Gson();
        survey = gson.fromJson(json, UserPost.class);
        List<UserPostSection> sections = survey.getSections();
        // A trailing section with null questions is dropped first. Then a trailing section with an
        // empty question list is dropped. Only the end of the list is trimmed, and at most two
        // sections are removed. A list left empty is kept as null, which the code below reads as
        // no sections.
        if (sections != null && !sections.isEmpty() && sections.get(sections.size() - 1).getQuestions() == null) {
            sections.remove(sections.size() - 1);
        }
        if (sections != null && !sections.isEmpty() && sections.get(sections.size() - 1).getQuestions() != null && sections.get(sections.size() - 1).getQuestions().size() == 0) {
            sections.remove(sections.size() - 1);
        }
        // Storing null instead of an empty list lets the checks below treat "no sections" as a
        // single case.
        survey.setSections(sections == null || sections.isEmpty() ? null : sections);
        json = Utility.getInstance().getDataByKey(this, "save_user", "");
        UsersData user = gson.fromJson(json, UsersData.class);
        initComponent();
        initToolbar();
        // Next is hidden up front when there is nothing to advance to: no sections, one section
        // whose questions are null, or one section holding a single question.
        if (survey.getSections() != null) {
            if (survey.getSections().size() == 1) {
                if (survey.getSections().get(0).getQuestions() != null) {
                    if (survey.getSections().get(0).getQuestions().size() == 1) {
                        lyt_next.setVisibility(View.GONE);
                    }
                } else {
                    lyt_next.setVisibility(View.GONE);
                }
            }
        } else {
            lyt_next.setVisibility(View.GONE);
        }
        // Renders the first question of section 0; the cursors start at 0 and 0.
        initViewwithIndex(index);
        lyt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trace with two sections of 2 and 1 questions: the first tap moves index from 0
                // to 1, and next stays because section 0 is not the last; the second tap is at the
                // last question, so it jumps to section 1, index 0; that section has one question
                // and is last, so next is hidden.
                selectedSection = survey.getSections().get(sectionIndex);
                // Not yet at the section's last question: step forward within the section, and
                // show previous because there is now something behind.
                if (index < selectedSection.getQuestions().size() - 1) {
                    lyt_previous.setVisibility(View.VISIBLE);
                    initViewwithIndex(++index);
                    if (index == selectedSection.getQuestions().size() - 1) {
                        if (sectionIndex == survey.getSections().size() - 1) {
                            lyt_next.setVisibility(View.GONE);
                        }
                    }
                } else if (index == selectedSection.getQuestions().size() - 1) {
                    if (sectionIndex < survey.getSections().size() - 1) {
                        lyt_next.setVisibility(View.VISIBLE);
                        lyt_previous.setVisibility(View.VISIBLE);
                        sectionIndex++;
                        index = 0;
                        selectedSection = survey.getSections().get(sectionIndex);
                        // When the following section's questions are null or empty, next is hidden
                        // and the view is not rebuilt, so the previous question stays on screen
                        // while the cursors point at the empty section.
                        if (selectedSection.getQuestions() != null) {
                            if (selectedSection.getQuestions().size() > 0) {
                                initViewwithIndex(index);
                                // A last section of one question is already the end of the post.
                                if (selectedSection.getQuestions().size() == 1 && sectionIndex == survey.getSections().size() - 1)
                                    lyt_next.setVisibility(View.GONE);
                            } else {
                                lyt_next.setVisibility(View.GONE);
                            }
                        } else {
                            lyt_next.setVisibility(View.GONE);
                        }
                    } else {
                        lyt_next.setVisibility(View.GONE);
                    }
                }
            }
        });
        lyt_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stepping back inside a section restores the "next" label and icon in the current
                // language before rendering.
                if (index > 0) {
                    lyt_next.setVisibility(View.VISIBLE);
                    nextBtn.setEnabled(true);
                    index--;
                    nextBtn.setText(getString(Utility.getIsAr() ? R.string.next_ar : R.string.next_en));
                    nextBtnIcon.setImageResource(R.drawable.ic_next);
                    initViewwithIndex(index);
                    // Reaching question 0 of section 0 means there is nothing further back, so
                    // previous is hidden and next shown.
                    if (index == 0 && sectionIndex == 0) {
                        lyt_previous.setVisibility(View.GONE);
                        lyt_next.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (index == 0 && sectionIndex == 0) {
                        lyt_previous.setVisibility(View.GONE);
                        lyt_next.setVisibility(View.VISIBLE);
                    } else if (index == 0 && sectionIndex > 0) {
                        // Example: at section 1, question 0, with section 0 holding 2 questions,
                        // the cursor becomes section 0, index 1. The previous section's question
                        // list must be non-null here.
                        sectionIndex--;
                        index = survey.getSections().get(sectionIndex).getQuestions().size() - 1;
                        lyt_next.setVisibility(View.VISIBLE);
                        lyt_previous.setVisibility(View.VISIBLE);
                    }
                    initViewwithIndex(index);
                }
            }
        });

    }

    //region UI Actions
    public void initViewwithIndex(final int index) {
        // Nothing is rendered when there are no sections or the current section has no question
        // list; the previous content stays in place.
        if (survey.getSections() != null && survey.getSections().get(sectionIndex).getQuestions() != null) {
            selectedSection = survey.getSections().get(sectionIndex);
            // Repeats the single-question check from onCreate so next stays hidden after any
            // re-render of such a post.
            if (survey.getSections().size() == 1) {
                if (selectedSection.getQuestions().size() == 1) {
                    lyt_next.setVisibility(View.GONE);
                }
            }
            tempResp = survey.getSections().get(sectionIndex).getQuestions().get(index).getUserResponses();
            title.setText(Utility.getInstance().getValue(selectedSection.getQuestions().get(index).getQuestionText()));
            // Reset to visible on each render, because an earlier question without an image may
            // have hidden it.
            imageView.setVisibility(View.VISIBLE);
            if (selectedSection.getQuestions().get(index).getImage() != null) {
                Tools.displayImageViewOriginal(QuestionUserResponseActivity.this, imageView, Utility.getInstance().getImage(this, selectedSection.getQuestions().get(index).getImage()));
            } else {
                imageView.setVisibility(View.GONE);
            }
            // Clears the previous question's answer views so rows do not accumulate between
            // renders.
            lynResp.removeAllViews();
            // A horizontal row holding the answer buttons beside a vertical image column; the
            // column's zero width with weight 1 makes it take the remaining width.
            LinearLayout linearLayout = new LinearLayout(QuestionUserResponseActivity.this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(linearParam);
            LinearLayout imageLayout = new LinearLayout(linearLayout.getContext());
            imageLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutparam.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            layoutparam.weight = 1;
            imageLayout.setLayoutParams(layoutparam);
            // The font is loaded from assets on every render and applied to every radio button and
            // check box.
            final Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/cairo_light.ttf");
            // A maximum of exactly 1 gives single-choice radio buttons; any other value, including
            // 0, gives check boxes.
            if (selectedSection.getQuestions().get(index).getMaxAllowedRespNbr() == 1) {
                RadioButton[] rbtn = new RadioButton[selectedSection.getQuestions().get(index).getResponses().size()];
                RadioGroup re = new RadioGroup(QuestionUserResponseActivity.this);
                re.setOrientation(RadioGroup.VERTICAL);
                for (int i = 0; i < selectedSection.getQuestions().get(index).getResponses().size(); i++) {
                    rbtn[i] = new RadioButton(QuestionUserResponseActivity.this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    rbtn[i].setLayoutParams(params);
                    rbtn[i].setText(" " + Utility.getInstance().getValue(selectedSection.getQuestions().get(index).getResponses().get(i).getResponceText()));
                    // Each radio button gets its own id, for example 102 for the third response,
                    // so the RadioGroup can tell its children apart when one is checked.
                    rbtn[i].setId(i + 100);
                    rbtn[i].setTypeface(typeface);
                    rbtn[i].setTextColor(ContextCompat.getColor(QuestionUserResponseActivity.this, R.color.black));
                    // Not clickable, so taps do not change the displayed stored answer.
                    rbtn[i].setClickable(false);
                    if (Utility.getIsAr())
                        rbtn[i].setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                    // Add a new Radio Button to Radio Group (Layout)
                    re.addView(rbtn[i]);
                    // Each response image is 80 by 100, the same 100 height as a radio row, so the
                    // stacked images in the single image column line up with the radio buttons row
                    // by row; they sit left in Arabic and right otherwise.
                    final LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(80, 100);
                    params1.gravity = Utility.getIsAr() ? Gravity.LEFT : Gravity.RIGHT;
                    final ImageView imageView = new ImageView(QuestionUserResponseActivity.this);
                    imageView.setId(i + 1000);
                    imageView.setLayoutParams(params1);
                    // Copies the loop index into an effectively final local so the click listener
                    // sees this response's position rather than the final loop value.
                    int finalI = i;
                    if (selectedSection.getQuestions().get(index).getResponses().get(i).getImage() != null) {
                        Tools.displayImageViewOriginal(this, imageView, Utility.getInstance().getImage(this, selectedSection.getQuestions().get(index).getResponses().get(i).getImage()));
                    }
                    // A tap on a response image wraps that one image in a list, serialises it to
                    // JSON and opens SlideshowDialogFragment with it under "listImages". The list
                    // always has one element, so the size check is false and "position" stays 0.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (selectedSection.getQuestions().get(index).getResponses().get(finalI).getImage() != null) {
                                String image = Utility.getInstance().getImage(QuestionUserResponseActivity.this, selectedSection.getQuestions().get(index).getResponses().get(finalI).getImage());
                                Gson gson = new Gson();
                                List<Image> imageList = new ArrayList<>();
                                Image mainImage = new Image();
                                mainImage.image = image;
                                imageList.add(mainImage);
                                String json = gson.toJson(imageList);
                                int position = 0;
                                if (imageList.size() <= 0) {
                                    position = imageList.size() - 1;
                                }
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("listImages", json);
                                bundle.putInt("position", position);
                                FragmentTransaction ft = getFragmentManager().beginTransaction();
                                DialogFragment newFragment = SlideshowDialogFragment.newInstance();
                                newFragment.setArguments(bundle);
                                newFragment.show(ft, "slideshow");
                            }
                        }
                    });
                    imageLayout.addView(imageView);
                    // For single choice only the first stored id is compared; for example stored
                    // ["r7"] checks the response whose id is "r7".
                    if (tempResp != null && tempResp.size() > 0) {
                        if (selectedSection.getQuestions().get(index).getResponses().get(i).getId().equals(tempResp.get(0))) {
                            rbtn[i].setChecked(true);
                        }
                    }
                }
                // The order of children in the row is swapped for Arabic, putting the image column
                // first and the radio group after it.
                if (Utility.getIsAr()) {
                    linearLayout.addView(imageLayout);
                    linearLayout.addView(re);
                } else {
                    linearLayout.addView(re);
                    linearLayout.addView(imageLayout);
                }
                lynResp.addView(linearLayout);
            } else {
                // Multi-choice: tempRespCheck receives a copy of the stored ids, and an empty
                // stored list is set to null so the matching loop below is skipped.
                tempRespCheck = new ArrayList<>();
                if (tempResp != null) {
                    if (tempResp.size() > 0) {
                        tempRespCheck.addAll(tempResp);
                    } else {
                        tempResp = null;
                    }
                }
                // Unlike single choice, where one row holds the whole group, each response here
                // gets its own row with a check box and an image column.
                for (int i = 0; i < selectedSection.getQuestions().get(index).getResponses().size(); i++) {
                    linearLayout = new LinearLayout(QuestionUserResponseActivity.this);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    imageLayout = new LinearLayout(linearLayout.getContext());
                    imageLayout.setOrientation(LinearLayout.VERTICAL);
                    layoutparam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                    layoutparam.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                    layoutparam.weight = 1;
                    imageLayout.setLayoutParams(layoutparam);
                    LinearLayout.LayoutParams buttonLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 100);
                    buttonLayout.gravity = Gravity.CENTER_VERTICAL;
                    final CheckBox checkBox = new CheckBox(getApplicationContext());
                    checkBox.setId(i + 1000);
                    checkBox.setLayoutParams(buttonLayout);
                    // The first matching state set wins: a checked box is tinted colorPrimaryDark,
                    // and the empty set matches every other state, giving white.
                    ColorStateList myColorStateList = new ColorStateList(
                            new int[][]{
                                    new int[]{android.R.attr.state_checked}, // checked
                                    new int[]{}                // unchecked
                            },
                            new int[]{
                                    ContextCompat.getColor(QuestionUserResponseActivity.this, R.color.colorPrimaryDark),
                                    ContextCompat.getColor(QuestionUserResponseActivity.this, R.color.white)
                            }
                    );
                    CompoundButtonCompat.setButtonTintList(checkBox, myColorStateList);
                    checkBox.setText(Utility.getInstance().getValue(selectedSection.getQuestions().get(index).getResponses().get(i).getResponceText()));
                    checkBox.setTypeface(typeface);
                    checkBox.setTextColor(ContextCompat.getColor(QuestionUserResponseActivity.this, R.color.black));
                    // Not clickable, so the stored selection cannot be toggled from this screen.
                    checkBox.setClickable(false);
                    if (Utility.getIsAr())
                        checkBox.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                    final LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(80, 100);
                    params1.gravity = Utility.getIsAr() ? Gravity.LEFT : Gravity.RIGHT;
                    final ImageView imageView = new ImageView(QuestionUserResponseActivity.this);
                    imageView.setId(i + 1000);
                    imageView.setLayoutParams(params1);
                    int finalI = i;
                    if (selectedSection.getQuestions().get(index).getResponses().get(i).getImage() != null) {
                        Tools.displayImageViewOriginal(this, imageView, Utility.getInstance().getImage(this, selectedSection.getQuestions().get(index).getResponses().get(i).getImage()));
                    }
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (selectedSection.getQuestions().get(index).getResponses().get(finalI).getImage() != null) {
                                String image = Utility.getInstance().getImage(QuestionUserResponseActivity.this, selectedSection.getQuestions().get(index).getResponses().get(finalI).getImage());
                                Gson gson = new Gson();
                                List<Image> imageList = new ArrayList<>();
                                Image mainImage = new Image();
                                mainImage.image = image;
                                imageList.add(mainImage);
                                String json = gson.toJson(imageList);
                                int position = 0;
                                if (imageList.size() <= 0) {
                                    position = imageList.size() - 1;
                                }
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("listImages", json);
                                bundle.putInt("position", position);
                                FragmentTransaction ft = getFragmentManager().beginTransaction();
                                DialogFragment newFragment = SlideshowDialogFragment.newInstance();
                                newFragment.setArguments(bundle);
                                newFragment.show(ft, "slideshow");
                            }
                        }
                    });
                    // Every stored id is compared, so several boxes can start checked; stored
                    // ["a", "c"] checks the two responses with those ids.
                    if (tempResp != null) {
                        for (int j = 0; j < tempResp.size(); j++) {
                            if (selectedSection.getQuestions().get(index).getResponses().get(i).getId().equals(tempResp.get(j))) {
                                checkBox.setChecked(true);
                            }
                        }
                    }
                    imageLayout.addView(imageView);
                    // Same language-dependent ordering as the single-choice row: image column
                    // first in Arabic, check box first otherwise.
                    if (Utility.getIsAr()) {
                        linearLayout.addView(imageLayout);
                        linearLayout.addView(checkBox);
                    } else {
                        linearLayout.addView(checkBox);
                        linearLayout.addView(imageLayout);
                    }
                    lynResp.addView(linearLayout);
                }
            }
        }
    }

    /**
     * Binds the views that both click handlers and initViewwithIndex use, so it must run before
     * any visibility change or render in onCreate; button labels follow Utility.getIsAr().
     */
    private void initComponent() {
        title = findViewById(R.id.title);
        imageView = findViewById(R.id.image);
        lyt_next = findViewById(R.id.lyt_next);
        lyt_previous = findViewById(R.id.lyt_previous);
        nextBtn = findViewById(R.id.nextBtn);
        backBtn = findViewById(R.id.backBtn);
        nextBtn.setText(getString(Utility.getIsAr() ? R.string.next_ar : R.string.next_en));
        backBtn.setText(getString(Utility.getIsAr() ? R.string.back_ar : R.string.back_en));
        nextBtnIcon = findViewById(R.id.nextBtnIcon);
        lynResp = findViewById(R.id.lynResp);
    }

    /**
     * Uses a close icon tinted black as the navigation icon; enabling home-as-up makes a tap on it
     * report android.R.id.home to onOptionsItemSelected.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool);
        toolbar.setNavigationIcon(R.drawable.ic_close);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this, R.color.colorPrimaryDark);
    }

    /**
     * Inflates menu_basic and tints its icons grey; returning true makes the menu display.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_basic, menu);
        Tools.changeMenuIconColor(menu, getResources().getColor(R.color.grey_60));
        return true;
    }

    /**
     * The toolbar's close icon finishes the activity; any other item only shows its title in a
     * short toast, and the call is still passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            Toast.makeText(getApplicationContext(), item.getTitle(), Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }
    //endregion
}
