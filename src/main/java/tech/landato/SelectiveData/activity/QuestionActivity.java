/*
 * Walks a user through a survey one question at a time, records the chosen answer IDs and posts
 * them all at the end. onCreate parses the survey passed in as JSON and builds one response record
 * per question, in section-then-question order. It wires Next and Previous handlers that move two
 * cursors together: (sectionIndex, index) into the survey and indexResponse into the flat record
 * list. initViewwithIndex redraws the answer area for the current question, restoring earlier
 * picks from its record and writing new picks back into it. On the last question, Next asks for
 * confirmation, sends the records, then fetches the survey's details and either opens the results
 * screen or shows a notice.
 */
package tech.landato.SelectiveData.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.CompoundButtonCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.balysv.materialripple.MaterialRippleLayout;
import com.google.gson.Gson;
import com.valdesekamdem.library.mdtoast.MDToast;

import io.swagger.client.api.MobileApi;
import io.swagger.client.model.CustomUserResponse;
import io.swagger.client.model.Image;
import io.swagger.client.model.MobileSurvey;
import io.swagger.client.model.Question;
import io.swagger.client.model.Section;
import io.swagger.client.model.UsersData;

import java.util.ArrayList;
import java.util.List;

import tech.landato.SelectiveData.R;
import tech.landato.SelectiveData.utils.Tools;
import tech.landato.SelectiveData.utils.Utility;

public class QuestionActivity extends AppCompatActivity {
    TextView title;
    ImageView imageView;
    MaterialRippleLayout lyt_next, lyt_previous;
    Gson gson;
    String json,questionText;
    TextView nextBtn, backBtn;
    ImageView nextBtnIcon;
    /**
     * Parsed from the "survey" intent extra in onCreate; every section, question and response
     * shown or recorded comes from this object.
     */
    MobileSurvey survey;
    MDToast mdToast;
    Section selectedSection;
    /**
     * index is the question within the current section, sectionIndex the section, and
     * indexResponse the flat position in customUserResponseArrayList; the handlers move them
     * together so indexResponse equals the question count of all earlier sections plus index.
     */
    int index = 0, sectionIndex = 0,indexResponse=0;
    LinearLayout lynResp;
    /**
     * tempResp holds the saved answer IDs of the question being drawn; tempRespCheck is the
     * working list the checkbox listeners add to and remove from.
     */
    List<String> tempResp;
    List<String> tempRespCheck;
    /**
     * Holds one record per survey question in section order; a null answer list marks the question
     * as unanswered, which the Next handler tests for required questions.
     */
    List<CustomUserResponse> customUserResponseArrayList;
    MobileApi mobileApi;
    UsersData usersData;
    CustomUserResponse customUserResponse;
    /**
     * Checked before the send dialog is built; the post error handler sets it to false.
     */
    boolean isResp=false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_activity);
        Intent intent = getIntent();
        mobileApi = new MobileApi();
        customUserResponseArrayList=new ArrayList<>();
        json = intent.getStringExtra("survey");
        gson = new Gson();
        survey = gson.fromJson(json, MobileSurvey.class);
        // The stored user is read as JSON under the "save_user" key; if nothing parses, usersData
        // is null and the records keep no user ID (see the null check below).
        json = Utility.getInstance().getDataByKey(QuestionActivity.this, "save_user", "");
        usersData = gson.fromJson(json, UsersData.class);
        initComponent();
        initToolbar();
        WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // formatIpAddress turns the integer address from the Wi-Fi connection info into dotted
        // text, which is copied onto every record along with the MAC address.
        String ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        String macAddress = wm.getConnectionInfo().getMacAddress();
        // Records are created section by section. For example, with sections of 2 and 3 questions
        // the list gets 5 records, and the first question of the second section sits at flat
        // position 2.
        for(int i=0;i<survey.getSections().size();i++){
            for(int j=0;j<survey.getSections().get(i).getQuestions().size();j++){
                customUserResponse=new CustomUserResponse();
                customUserResponse.setSurveyId(survey.getId());
                customUserResponse.setSectionId(survey.getSections().get(i).getId());
                customUserResponse.setQuestionId(survey.getSections().get(i).getQuestions().get(j).getId());
                if(usersData!=null)
                    customUserResponse.setUserId(usersData.getId());
                customUserResponse.setIpAddress(ip);
                customUserResponse.setMacAddress(macAddress);
                customUserResponseArrayList.add(customUserResponse);
            }
        }
        // Draws the first question; the records must already exist because initViewwithIndex reads
        // the record at indexResponse.
        initViewwithIndex(index);
        lyt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The section is looked up again on each tap because the Previous handler may have
                // changed sectionIndex.
                selectedSection = survey.getSections().get(sectionIndex);

                // A required question whose record still has a null answer list blocks moving on
                // and only shows a notice.
                if (selectedSection.getQuestions().get(index).getIsResponseRequired()&&customUserResponseArrayList.get(indexResponse).getListOfAnswersId()==null) {
                    mdToast = MDToast.makeText(getApplicationContext(), Utility.getIsAr() ? getString(R.string.question_req_ar) : getString(R.string.question_req_en), MDToast.LENGTH_LONG, MDToast.TYPE_INFO);
                    mdToast.show();
                } else {
                    // More questions remain in this section, so both the in-section index and the
                    // flat record index step forward by one.
                    if (index < selectedSection.getQuestions().size() - 1) {
                        lyt_previous.setVisibility(View.VISIBLE);
                        index++;
                        indexResponse++;
                        initViewwithIndex(index);
                        // When the step lands on the last question of the last section, Next is
                        // relabelled as Send with a done icon.
                        if(index==selectedSection.getQuestions().size()-1){
                            if(sectionIndex==survey.getSections().size()-1) {
                                nextBtn.setText(Utility.getIsAr() ? getString(R.string.send_ar) : getString(R.string.send_en));
                                nextBtnIcon.setImageResource(R.drawable.ic_done);
                            }
                        }
                    } else if (index == selectedSection.getQuestions().size() - 1) {
                        // At the end of a non-final section, move to question 0 of the next
                        // section; the next record in the flat list is that question's record, so
                        // indexResponse just increments.
                        if (sectionIndex < survey.getSections().size() - 1) {
                            lyt_next.setVisibility(View.VISIBLE);
                            lyt_previous.setVisibility(View.VISIBLE);
                            sectionIndex++;
                            indexResponse++;
                            index = 0;
                            initViewwithIndex(index);
                        } else {
                            //final response
                            nextBtn.setText(Utility.getIsAr() ? getString(R.string.send_ar) : getString(R.string.send_en));
                            nextBtnIcon.setImageResource(R.drawable.ic_done);
                            if(!isResp) {
                                // The send dialog opens when the last question has an answer or is
                                // optional.
                                if (index == selectedSection.getQuestions().size() - 1&&sectionIndex == survey.getSections().size() - 1&&(customUserResponseArrayList.get(indexResponse).getListOfAnswersId()!=null||!selectedSection.getQuestions().get(index).getIsResponseRequired())) {
                                    // The confirmation dialog is cancelable; only its positive
                                    // button posts the answers.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(QuestionActivity.this);
                                    builder.setMessage(Utility.getIsAr() ? getString(R.string.sendSurvey_ar) : getString(R.string.sendSurvey_en));
                                    builder.setCancelable(true);
                                    builder.setPositiveButton(Utility.getIsAr() ? getString(R.string.send_ar) : getString(R.string.send_en), new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, int id) {
                                            // A progress dialog stays up while the records are
                                            // posted.
                                            final ProgressDialog progressDialog = Utility.getInstance().ShowAlert(QuestionActivity.this);
                                            progressDialog.show();
                                            // All records are sent in one call, including optional
                                            // questions whose answer list is still null.
                                            mobileApi.userResponsePerformUserResponse(customUserResponseArrayList, new Response.Listener<String>() {
                                                @Override
                                                public void onResponse(String response) {
                                                    Utility.getInstance().CloseAlert(progressDialog);
                                                    // After a successful post, the survey's details are
                                                    // fetched by ID so the results can be shown.
                                                    final ProgressDialog dialog1 = Utility.getInstance().ShowAlert(QuestionActivity.this);
                                                    dialog1.show();
                                                    mobileApi.surveyGetSurveyDetails(survey.getId(), new Response.Listener<MobileSurvey>() {
                                                        @Override
                                                        public void onResponse(final MobileSurvey survey2) {
                                                            Utility.getInstance().CloseAlert(dialog1);
                                                            // finish() only schedules the activity to close, so
                                                            // the checks, the results screen start and the
                                                            // toasts below still run.
                                                            finish();
                                                            // The results screen opens only when the fetched
                                                            // survey has a non-empty section list and its first
                                                            // section has at least one question; otherwise a
                                                            // no-question notice is shown.
                                                            if (survey2.getSections() != null && !survey2.getSections().isEmpty())
                                                                if (survey2.getSections().get(0).getQuestions() != null)
                                                                    if (survey2.getSections().get(0).getQuestions().size() > 0) {
                                                                        // The permission to show detailed results is read
                                                                        // from the survey this screen was opened with, not
                                                                        // from the fetched copy.
                                                                        if(survey.isAllowShowDetailsResults()) {
                                                                            // The fetched survey is handed to
                                                                            // Utility.setUserResponse before
                                                                            // QuestionResponseActivity is started.
                                                                            Utility.setUserResponse(survey2);
                                                                            Intent intent = new Intent(QuestionActivity.this, QuestionResponseActivity.class);
                                                                            startActivity(intent);
                                                                        }else {
                                                                            mdToast = MDToast.makeText(QuestionActivity.this, Utility.getIsAr() ? getString(R.string.display_result_ar) : getString(R.string.display_result_en), MDToast.LENGTH_LONG, MDToast.TYPE_WARNING);
                                                                            mdToast.show();
                                                                            finish();
                                                                        }
                                                                    } else {
                                                                        mdToast = MDToast.makeText(QuestionActivity.this, Utility.getIsAr() ? getString(R.string.no_question_ar) : getString(R.string.no_question_en), MDToast.LENGTH_LONG, MDToast.TYPE_WARNING);
                                                                        mdToast.show();
                                                                    }
                                                                else {
                                                                    mdToast = MDToast.makeText(QuestionActivity.this, Utility.getIsAr() ? getString(R.string.no_question_ar) : getString(R.string.no_question_en), MDToast.LENGTH_LONG, MDToast.TYPE_WARNING);
                                                                    mdToast.show();
                                                                }

                                                        }
                                                    }, new Response.ErrorListener() {
                                                        @Override
                                                        public void onErrorResponse(VolleyError error) {
                                                            // The answers were already sent at this point, so a
                                                            // failed details fetch still closes the screen, with
                                                            // an error toast.
                                                            Utility.getInstance().CloseAlert(dialog1);
                                                            finish();
                                                            mdToast = MDToast.makeText(QuestionActivity.this, Utility.getIsAr() ? getString(R.string.wrong_send_ar) : getString(R.string.wrong_send_en), MDToast.LENGTH_LONG, MDToast.TYPE_ERROR);
                                                            mdToast.show();
                                                        }
                                                    });
                                                }
                                            }, new Response.ErrorListener() {
                                                @Override
                                                public void onErrorResponse(VolleyError error) {
                                                    // When the post fails, the screen stays open with
                                                    // all records intact, so pressing Next again reopens
                                                    // the send dialog.
                                                    Utility.getInstance().CloseAlert(progressDialog);
                                                    mdToast = MDToast.makeText(getApplicationContext(), Utility.getIsAr() ? getString(R.string.wrong_send_ar) : getString(R.string.wrong_send_en), MDToast.LENGTH_LONG, MDToast.TYPE_ERROR);
                                                    mdToast.show();
                                                    isResp=false;
                                                }
                                            });

                                        }
                                    });

                                    // Cancel only dismisses the dialog; the current position and
                                    // the recorded answers are unchanged.
                                    builder.setNegativeButton(Utility.getIsAr() ? getString(R.string.cancel_ar) : getString(R.string.cancel_en), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            return;
                                        }
                                    });
                                    // The dialog is shown before its fonts are changed, so the
                                    // message and button views can be found by their android IDs.
                                    AppCompatDialog dialog = builder.show();
                                    Typeface face;
                                    // Resources.getFont needs API 26 (O); older devices load the
                                    // same font file from assets.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        face = getResources().getFont(R.font.cairo_light);
                                    } else {
                                        face = Typeface.createFromAsset(getAssets(), "fonts/cairo_light.ttf");
                                    }
                                    ((TextView) dialog.findViewById(android.R.id.message)).setTypeface(face);
                                    ((Button) dialog.findViewById(android.R.id.button1)).setTypeface(face);
                                    ((Button) dialog.findViewById(android.R.id.button2)).setTypeface(face);
                                }

                            }

                        }
                    }
                }
            }
        });
        lyt_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inside a section, step both cursors back by one and restore the Next label and
                // icon, which may have read Send on the last question.
                if (index > 0) {
                    lyt_next.setVisibility(View.VISIBLE);
                    nextBtn.setEnabled(true);
                    index--;
                    indexResponse--;
                    nextBtn.setText(Utility.getIsAr() ? getString(R.string.next_ar) : getString(R.string.next_en));
                    nextBtnIcon.setImageResource(R.drawable.ic_next);
                    initViewwithIndex(index);
                    // The Previous control is hidden only at the very first question of the
                    // survey.
                    if (index == 0 && sectionIndex == 0) {
                        lyt_previous.setVisibility(View.GONE);
                        lyt_next.setVisibility(View.VISIBLE);
                    }
                } else {
                    // At question 0 the move goes to the previous section; at the first section
                    // nothing moves and the view is just redrawn.
                    if (index == 0 && sectionIndex == 0) {
                        lyt_previous.setVisibility(View.GONE);
                        lyt_next.setVisibility(View.VISIBLE);

                    } else if (index == 0 && sectionIndex > 0) {
                        //previous section
                        sectionIndex--;
                        // The previous section's last question directly precedes the current one
                        // in the flat list. For example, with sections of 2 and 3 questions, going
                        // back from flat record 2 lands on record 1, which is question 1 of
                        // section 0.
                        indexResponse--;
                        nextBtn.setText(Utility.getIsAr() ? getString(R.string.next_ar) : getString(R.string.next_en));
                        nextBtnIcon.setImageResource(R.drawable.ic_next);
                        index = survey.getSections().get(sectionIndex).getQuestions().size() - 1;
                    }
                    initViewwithIndex(index);
                }
            }
        });

    }

    /**
     * The parameter shadows the field index; the listeners created here capture this value,
     * together with the sectionIndex and indexResponse current at the time of the tap.
     */
    public void initViewwithIndex(final int index) {
        selectedSection = survey.getSections().get(sectionIndex);
        // Answers saved earlier for this question are read so the matching radio button or
        // checkboxes can be pre-checked.
        tempResp=customUserResponseArrayList.get(indexResponse).getListOfAnswersId();
        title.setText(Utility.getInstance().getValue(selectedSection.getQuestions().get(index).getQuestionText()));
        questionText=Utility.getInstance().getValue(selectedSection.getQuestions().get(index).getQuestionText());
        // The question image is shown only when the question has one; otherwise its view is
        // hidden.
        imageView.setVisibility(View.VISIBLE);
        if (selectedSection.getQuestions().get(index).getImage() != null) {
            Tools.displayImageViewOriginal(QuestionActivity.this, imageView, Utility.getInstance().getImage(QuestionActivity.this, selectedSection.getQuestions().get(index).getImage()));
        } else {
            imageView.setVisibility(View.GONE);
        }
        // Views from the previous question are cleared before new rows are built.
        lynResp.removeAllViews();
        // The horizontal row holds the answer controls next to a column of thumbnails; the column
        // has width 0 and weight 1, so it takes the width left over.
        LinearLayout linearLayoutRows = new LinearLayout(this);
        linearLayoutRows.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutRows.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout linearLayoutColoums = new LinearLayout(this);
        linearLayoutColoums.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams linearLayoutQuestion = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayoutQuestion.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        linearLayoutQuestion.weight = 1;
        linearLayoutColoums.setLayoutParams(linearLayoutQuestion);

        // The font is loaded from assets on every redraw and applied to each radio button or
        // checkbox.
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/cairo_light.ttf");
        // A limit of exactly one response gives a radio group; any other value gives one checkbox
        // per response.
        if(selectedSection.getQuestions().get(index).getMaxAllowedRespNbr()==1) {
            RadioButton[] rb = new RadioButton[selectedSection.getQuestions().get(index).getResponses().size()];
            RadioGroup rg = new RadioGroup(this);
            rg.setOrientation(RadioGroup.VERTICAL);
            for (int i = 0; i < selectedSection.getQuestions().get(index).getResponses().size(); i++) {
                rb[i] = new RadioButton(this);
                LinearLayout.LayoutParams linearLayoutCheckbox = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 100);
                linearLayoutCheckbox.gravity = Gravity.CENTER_VERTICAL;
                rb[i].setLayoutParams(linearLayoutCheckbox);
                rb[i].setText(" " + Utility.getInstance().getValue(selectedSection.getQuestions().get(index).getResponses().get(i).getResponceText()));
                // Radio IDs are offset by 100 so that checkedId - 100 gives back the response
                // position; for example, the third response gets ID 102.
                rb[i].setId(i + 100);
                rb[i].setTypeface(face);
                if (Utility.getIsAr())
                    rb[i].setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                rg.addView(rb[i]);
                //image
                LinearLayout.LayoutParams linearLayoutMasterHisImage = new LinearLayout.LayoutParams(80, 100);
                linearLayoutMasterHisImage.gravity = Utility.getIsAr() ? Gravity.LEFT : Gravity.RIGHT;
                ImageView imageView = new ImageView(this);
                imageView.setId(i + 1000);
                imageView.setLayoutParams(linearLayoutMasterHisImage);
                if (selectedSection.getQuestions().get(index).getResponses().get(i).getImage() != null) {
                    Tools.displayImageViewOriginal(QuestionActivity.this, imageView, Utility.getInstance().getImage(QuestionActivity.this, selectedSection.getQuestions().get(index).getResponses().get(i).getImage()));
                }
                final int finalI1 = i;
                // Tapping a thumbnail opens the slideshow dialog with a one-image list, and only
                // when the response has an image.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectedSection.getQuestions().get(index).getResponses().get(finalI1).getImage() != null) {
                            String imagesStr = Utility.getInstance().getImage(QuestionActivity.this, selectedSection.getQuestions().get(index).getResponses().get(finalI1).getImage());
                            Gson gson = new Gson();
                            List<Image> images = new ArrayList<>();
                            Image image = new Image();
                            image.image = imagesStr;
                            images.add(image);
                            String json = gson.toJson(images);
                            int position = 0;
                            if (images.size() <= 0) {
                                position = images.size() - 1;
                            }
                            Bundle bundle = new Bundle();
                            // The single image is passed as a JSON list under "listImages", with
                            // start position 0.
                            bundle.putSerializable("listImages", json);
                            bundle.putInt("position", position);
                            android.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
                            android.app.DialogFragment newFragment = SlideshowDialogFragment.newInstance();
                            newFragment.setArguments(bundle);
                            newFragment.show(ft, "slideshow");
                        }
                    }
                });
                linearLayoutColoums.addView(imageView);
                // Only the first saved answer is compared, since a single-choice record holds one
                // ID; this runs before the group listener is attached, so restoring a check does
                // not write back to the record.
                if (tempResp!=null&&selectedSection.getQuestions().get(index).getResponses().get(i).getId().equals(tempResp.get(0))) {
                    rb[i].setChecked(true);
                }

            }
            // In Arabic the thumbnail column comes first so the images sit on the left.
            if (Utility.getIsAr()) {
                linearLayoutRows.addView(linearLayoutColoums);
                linearLayoutRows.addView(rg);
            } else {
                linearLayoutRows.addView(rg);
                linearLayoutRows.addView(linearLayoutColoums);
            }
            // Each selection replaces the record's answers with a new one-element list holding the
            // chosen response ID.
            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    tempResp = new ArrayList<>();
                    tempResp.add(selectedSection.getQuestions().get(index).getResponses().get(checkedId-100).getId());
                    customUserResponseArrayList.get(indexResponse).setListOfAnswersId(tempResp);
                }
            });
            lynResp.addView(linearLayoutRows);
        }else {
            // The working list starts as a copy of the saved answers; an empty saved list is
            // turned into null so the restore loop below skips it.
            tempRespCheck=new ArrayList<>();
            if(tempResp!=null&&tempResp.size()>0){
                tempRespCheck.addAll(tempResp);
            }else
                tempResp=null;
            for (int i = 0; i < selectedSection.getQuestions().get(index).getResponses().size(); i++) {
                LinearLayout llRows = new LinearLayout(this);
                llRows.setOrientation(LinearLayout.HORIZONTAL);
                llRows.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                LinearLayout llColoums = new LinearLayout(this);
                llColoums.setOrientation(LinearLayout.VERTICAL);
                // In multi-choice mode each response gets its own row, with a checkbox beside a
                // weighted thumbnail column.
                linearLayoutQuestion = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                linearLayoutQuestion.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                linearLayoutQuestion.weight = 1;
                llColoums.setLayoutParams(linearLayoutQuestion);
                //checkbox
                LinearLayout.LayoutParams linearLayoutCheckbox = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 100);
                linearLayoutCheckbox.gravity = Gravity.CENTER_VERTICAL;
                CheckBox checkBox = new CheckBox(getApplicationContext());
                // Checkbox IDs are offset by 1000; the listener subtracts 1000 to find the
                // response, for example ID 1002 maps to the third response.
                checkBox.setId(i + 1000);
                // The tint uses the light primary colour when the box is checked and white in
                // every other state.
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_checked}, // checked
                        new int[]{} // default
                };
                int[] colors = new int[]{
                        getResources().getColor(R.color.colorPrimaryLight),
                        getResources().getColor(R.color.white)
                };
                CompoundButtonCompat.setButtonTintList(checkBox, new ColorStateList(states, colors));
                checkBox.setText(Utility.getInstance().getValue(selectedSection.getQuestions().get(index).getResponses().get(i).getResponceText()));
                checkBox.setTypeface(face);
                checkBox.setLayoutParams(linearLayoutCheckbox);
                if (Utility.getIsAr())
                    checkBox.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                // Saved IDs are matched against each response ID before the listener is attached,
                // so pre-checking does not add the same ID to the working list again.
                if (tempResp!=null) {
                    for (int s = 0; s < tempResp.size(); s++) {
                        if (selectedSection.getQuestions().get(index).getResponses().get(i).getId().equals(tempResp.get(s))) {
                            checkBox.setChecked(true);
                        }
                    }
                }
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // A check adds this response's ID to the working list and stores that list
                        // as the record's answers.
                        if(isChecked) {
                            tempRespCheck.add(selectedSection.getQuestions().get(index).getResponses().get(buttonView.getId() - 1000).getId());
                            customUserResponseArrayList.get(indexResponse).setListOfAnswersId(tempRespCheck);
                        }else {
                            // Unchecking removes the first entry equal to this response's ID; when
                            // none are left the record is set back to null, so a required question
                            // counts as unanswered again.
                            tempRespCheck.remove(selectedSection.getQuestions().get(index).getResponses().get(buttonView.getId() - 1000).getId());

                            if (tempRespCheck.size() > 0) {
                                customUserResponseArrayList.get(indexResponse).setListOfAnswersId(tempRespCheck);
                            } else
                                customUserResponseArrayList.get(indexResponse).setListOfAnswersId(null);
                        }
                    }
                });
                //image
                LinearLayout.LayoutParams linearLayoutMasterHisImage = new LinearLayout.LayoutParams(80, 100);
                linearLayoutMasterHisImage.gravity = Utility.getIsAr() ? Gravity.LEFT : Gravity.RIGHT;
                ImageView imageView = new ImageView(this);
                imageView.setId(i + 1000);
                imageView.setLayoutParams(linearLayoutMasterHisImage);
                if (selectedSection.getQuestions().get(index).getResponses().get(i).getImage() != null) {
                    Tools.displayImageViewOriginal(QuestionActivity.this, imageView, Utility.getInstance().getImage(QuestionActivity.this, selectedSection.getQuestions().get(index).getResponses().get(i).getImage()));
                }
                final int finalI1 = i;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectedSection.getQuestions().get(index).getResponses().get(finalI1).getImage() != null) {
                            String imagesStr = Utility.getInstance().getImage(QuestionActivity.this, selectedSection.getQuestions().get(index).getResponses().get(finalI1).getImage());
                            Gson gson = new Gson();
                            List<Image> images = new ArrayList<>();
                            Image image = new Image();
                            image.image = imagesStr;
                            images.add(image);
                            String json = gson.toJson(images);
                            int position = 0;
                            if (images.size() <= 0) {
                                position = images.size() - 1;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("listImages", json);
                            bundle.putInt("position", position);
                            android.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
                            android.app.DialogFragment newFragment = SlideshowDialogFragment.newInstance();
                            newFragment.setArguments(bundle);
                            newFragment.show(ft, "slideshow");
                        }
                    }
                });
                llColoums.addView(imageView);
                // Row order is swapped for Arabic, the same as in the single-choice layout.
                if (Utility.getIsAr()) {
                    llRows.addView(llColoums);
                    llRows.addView(checkBox);
                } else {
                    llRows.addView(checkBox);
                    llRows.addView(llColoums);
                }
                lynResp.addView(llRows);

            }
        }
    }

    /**
     * Binds the views used by the handlers and initViewwithIndex, and must run before the first
     * draw; the button labels are picked by the Arabic flag.
     */
    private void initComponent() {
        title = (TextView) findViewById(R.id.title);
        imageView = (ImageView) findViewById(R.id.image);
        lyt_next = (MaterialRippleLayout) findViewById(R.id.lyt_next);
        lyt_previous = (MaterialRippleLayout) findViewById(R.id.lyt_previous);
        nextBtn = (TextView) findViewById(R.id.nextBtn);
        backBtn = (TextView) findViewById(R.id.backBtn);
        nextBtn.setText(Utility.getIsAr() ? getString(R.string.next_ar) : getString(R.string.next_en));
        backBtn.setText(Utility.getIsAr() ? getString(R.string.back_ar) : getString(R.string.back_en));
        nextBtnIcon = (ImageView) findViewById(R.id.nextBtnIcon);

        lynResp = (LinearLayout) findViewById(R.id.lynResp);
    }

    /**
     * The close icon is tinted black and acts as the up button, which onOptionsItemSelected turns
     * into finish().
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The share menu's icons are tinted white after inflation.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        Tools.changeMenuIconColor(menu, getResources().getColor(R.color.white));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Closing through the toolbar ends the screen without sending any answers.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            // Any other menu item shares plain text built from the current question's text (set in
            // initViewwithIndex) followed by a link carrying the survey ID.
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, questionText+"\n"+"http://survey-share.example/?"+"survey_id="+survey.getId());
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, "Share Via ..."));
        }
        return super.onOptionsItemSelected(item);
    }


}
