/*
 * Shows a stored survey response one question at a time, with a circle beside each answer option
 * giving that option's share of the question's answers. onCreate takes the survey from Utility,
 * drops trailing sections that have no questions, binds the views and, when the survey allows it,
 * requests statistics in the background. The next and previous buttons move a two-level cursor
 * (sectionIndex, then index within that section) and call initViewwithIndex to redraw the screen.
 * Utility's static statistics are shared between getStatSurvey, which fills them, and the details
 * button, which reads them. initComponent must run before any code touches the view fields.
 */
package tech.landato.SelectiveData.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.balysv.materialripple.MaterialRippleLayout;
import com.google.gson.Gson;
import com.valdesekamdem.library.mdtoast.MDToast;

import io.swagger.client.api.MobileApi;
import io.swagger.client.model.MobileSurvey;
import io.swagger.client.model.Section;
import io.swagger.client.model.StatisticsQuestion;
import io.swagger.client.model.UsersData;

import java.util.List;

import tech.landato.SelectiveData.R;
import tech.landato.SelectiveData.utils.CircleProgressView;
import tech.landato.SelectiveData.utils.Tools;
import tech.landato.SelectiveData.utils.Utility;

public class QuestionResponseActivity extends AppCompatActivity {
    TextView title;
    ImageView imageView;
    CardView publishSurveyCard;
    TextView titleSurvey;
    TextView totalResp;
    TextView backBtn;
    TextView details;
    MaterialRippleLayout lyt_next, lyt_previous;
    TextView nextBtn;
    ImageView nextBtnIcon;
    LinearLayout lynResp;
    TextView totalTxt;
    /**
     * Section under the cursor; reassigned from sectionIndex by both button handlers and by
     * initViewwithIndex.
     */
    Section selectedSection;
    /**
     * Id of the question on screen, written by initViewwithIndex and passed to StatisticActivity
     * by the details button.
     */
    String questionID;
    /**
     * Zero-based position of the shown question inside the section at sectionIndex; reset to 0 on
     * each move to a later section.
     */
    int index = 0;
    /**
     * Zero-based position of the current section in userResponse's section list.
     */
    int sectionIndex = 0;
    Gson gson;
    MDToast mdToast;
    String json;
    MobileSurvey userResponse;
    MobileApi mobileApi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is picked by the language flag, so both layouts need the same view ids for
        // initComponent.
        setContentView(Utility.getIsAr() ? R.layout.survey_details_activity_ar : R.layout.survey_details_activity);
        Intent intent = getIntent();
        mobileApi = new MobileApi();
        gson = new Gson();
        userResponse = Utility.getUserResponse();
        List<Section> sections = userResponse.getSections();
        // Trims the tail of the section list: a last section with a null question list is removed
        // first.
        if (sections.get(sections.size() - 1).getQuestions() == null)
            sections.remove(sections.size() - 1);
        // The section now last is then removed too if its question list is empty, so at most two
        // trailing sections are dropped.
        if (sections.get(sections.size() - 1).getQuestions() != null)
            if (sections.get(sections.size() - 1).getQuestions().size() == 0)
                sections.remove(sections.size() - 1);
        userResponse.setSections(sections);
        json = Utility.getInstance().getDataByKey(this, "save_user", "");
        UsersData usersData = gson.fromJson(json, UsersData.class);
        initComponent();
        initToolbar();

        if (userResponse != null) {
            // Statistics are only requested when the survey permits detailed results; otherwise
            // the details link is hidden.
            if (userResponse.isAllowShowDetailsResults())
                getStatSurvey();
            else
                details.setVisibility(View.GONE);
            if (!userResponse.isAllowShowTotalResponceNumber()) {
                totalResp.setVisibility(View.GONE);
                totalTxt.setVisibility(View.GONE);
            }
        }
        // The summary card holds only the total and its label, so it is hidden once both are
        // hidden.
        if (totalResp.getVisibility() == View.GONE && totalTxt.getVisibility() == View.GONE)
            publishSurveyCard.setVisibility(View.GONE);
        details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statistics stay null until getStatSurvey's request succeeds, so an early tap or
                // a failed request shows the error toast.
                if (Utility.getStatistics() != null) {
                    QuestionResponseActivity.this.startActivity(new Intent(QuestionResponseActivity.this, StatisticActivity.class).putExtra("questionID", questionID));
                } else {
                    mdToast = MDToast.makeText(getApplicationContext(), Utility.getIsAr() ? getString(R.string.wrong_send_ar) : getString(R.string.wrong_send_en), MDToast.LENGTH_LONG, 3);
                    mdToast.show();
                }
            }
        });

        // Next is hidden up front when there is nothing to step to: no sections, or a single
        // section that has no questions or just one.
        if (userResponse.getSections() != null) {
            if (userResponse.getSections().size() == 1) {
                if (userResponse.getSections().get(0).getQuestions() != null) {
                    if (userResponse.getSections().get(0).getQuestions().size() == 1)
                        lyt_next.setVisibility(View.GONE);
                } else
                    lyt_next.setVisibility(View.GONE);
            }
        } else
            lyt_next.setVisibility(View.GONE);


        // Draws the first question of the first section; both cursor fields start at 0.
        initViewwithIndex(index);
        lyt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Refreshes the section from sectionIndex, because the previous handler may have
                // changed it.
                selectedSection = userResponse.getSections().get(sectionIndex);

                if (selectedSection.getQuestions() != null) {
                    if (selectedSection.getQuestions().size() == 0)
                        lyt_next.setVisibility(View.GONE);
                } else
                    lyt_next.setVisibility(View.GONE);


                // Still inside the section: step one question forward and make previous reachable.
                if (index < selectedSection.getQuestions().size() - 1) {

                    lyt_previous.setVisibility(View.VISIBLE);
                    initViewwithIndex(++index);

                    // Hides next on reaching the last question of the last section.
                    if (index == selectedSection.getQuestions().size() - 1) {
                        if (sectionIndex == userResponse.getSections().size() - 1)
                            lyt_next.setVisibility(View.GONE);
                    }
                } else if (index == selectedSection.getQuestions().size() - 1) {
                    // At a section's last question with sections remaining, the cursor moves to
                    // question 0 of the next section. Example: sections of 3 and 2 questions; at
                    // sectionIndex 0, index 2, a tap gives sectionIndex 1, index 0, and next stays
                    // visible because section 1 has a second question.
                    if ((sectionIndex < userResponse.getSections().size() - 1)) {
                        lyt_next.setVisibility(View.VISIBLE);
                        lyt_previous.setVisibility(View.VISIBLE);
                        sectionIndex++;
                        index = 0;
                        selectedSection = userResponse.getSections().get(sectionIndex);
                        if (selectedSection.getQuestions() != null) {
                            if (selectedSection.getQuestions().size() > 0) {
                                initViewwithIndex(index);
                                // A last section of one question is already the end of the survey.
                                if (selectedSection.getQuestions().size() == 1 && sectionIndex == userResponse.getSections().size() - 1)
                                    lyt_next.setVisibility(View.GONE);
                            } else lyt_next.setVisibility(View.GONE);
                        } else
                            lyt_next.setVisibility(View.GONE);
                    } else {
                        // Already on the last question of the last section, so there is nowhere
                        // further to go.
                        lyt_next.setVisibility(View.GONE);
                    }
                }
            }
        });

        lyt_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Steps back within the section and restores next's label and icon for the current
                // language.
                if (index > 0) {
                    lyt_next.setVisibility(View.VISIBLE);
                    index--;
                    nextBtn.setText(getString(Utility.getIsAr() ? R.string.next_ar : R.string.next_en));
                    nextBtnIcon.setImageResource(R.drawable.ic_next);
                    initViewwithIndex(index);
                    // Back at the very first question, previous is hidden.
                    if ((index == 0) && sectionIndex == 0) {
                        lyt_previous.setVisibility(View.GONE);
                        lyt_next.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Tapping previous while already on the first question of the first section
                    // only fixes the buttons and redraws the same question.
                    if ((index == 0) && sectionIndex == 0) {
                        lyt_previous.setVisibility(View.GONE);
                        lyt_next.setVisibility(View.VISIBLE);
                    } else if (index == 0 && sectionIndex > 0) {
                        // Crosses back to the last question of the previous section. Example:
                        // section 0 has 3 questions; from sectionIndex 1, index 0 a tap gives
                        // sectionIndex 0, index 2.
                        sectionIndex--;
                        index = userResponse.getSections().get(sectionIndex).getQuestions().size() - 1;
                        lyt_next.setVisibility(View.VISIBLE);
                        lyt_previous.setVisibility(View.VISIBLE);
                    }
                    // Redraws for both branches above, with the index field as updated.
                    initViewwithIndex(index);
                }
            }
        });
    }

    /**
     * The index parameter picks the question, but the section comes from the sectionIndex field,
     * so callers set sectionIndex first. Rebuilds the header texts, question text, optional image
     * and one row per answer option, and hides next when the section has no questions.
     */
    public void initViewwithIndex(int index) {

        if (userResponse.getSections() != null) {
            selectedSection = userResponse.getSections().get(sectionIndex);
            titleSurvey.setText(Utility.getInstance().getValue(userResponse.getDescription()));
            // Concatenating with an empty string turns the numeric total into text for the
            // TextView.
            totalResp.setText(userResponse.getTotalResponsesNumber() + "");
            if (selectedSection.getQuestions() != null) {
                if (selectedSection.getQuestions().size() > 0) {

                    // Stored so the details button can open statistics for the question now on
                    // screen.
                    questionID = selectedSection.getQuestions().get(index).getId();
                    title.setText(Utility.getInstance().getValue(selectedSection.getQuestions().get(index).getQuestionText()));

                    // The image view is made visible again on each redraw, then hidden if this
                    // question has no image, so an earlier question's state does not carry over.
                    imageView.setVisibility(View.VISIBLE);
                    if (selectedSection.getQuestions().get(index).getImage() != null)
                        Tools.displayImageViewOriginal(this, imageView, Utility.getInstance().getImage(this, selectedSection.getQuestions().get(index).getImage()));
                    else
                        imageView.setVisibility(View.GONE);
                    // **Start Init Question
                    lynResp.removeAllViews();
                    LinearLayout out;
                    TextView btn;
                    LinearLayout circleLayout;
                    CircleProgressView circleView;
                    double percentage;
                    // Zero width with weight 1 lets the answer text take whatever width the circle
                    // leaves in the row.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);


                    params.gravity = Utility.getIsAr() ? Gravity.RIGHT : Gravity.LEFT;
                    params.weight = 1;
                    // The font is loaded from assets once per redraw and shared by every answer
                    // row.
                    Typeface font = Typeface.createFromAsset(getAssets(), "fonts/cairo_light.ttf");
                    // One horizontal row per answer option, in the order the responses list gives.
                    for (int i = 0; i < selectedSection.getQuestions().get(index).getResponses().size(); i++) {
                        out = new LinearLayout(this);
                        out.setOrientation(LinearLayout.HORIZONTAL);
                        // Circle size comes from dimension resources; the row height equals the
                        // circle dimension.
                        int circleDemens = (int) getResources().getDimension(R.dimen.circle_dimens);
                        int circleWidth = (int) getResources().getDimension(R.dimen.circle_with);
                        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, circleDemens);
                        // A 20 pixel top margin separates each row from the one above.
                        llp.setMargins(0, 20, 0, 0);
                        out.setLayoutParams(llp);
                        out.setGravity(Gravity.CENTER_VERTICAL);
                        // share of this response among all answers to the question; none yet is 0
                        percentage = selectedSection.getQuestions().get(index).getTotalResponsesNumberDetails() == 0 ? 0 : ((double) selectedSection.getQuestions().get(index).getResponses().get(i).getTotalUserResponsesNumber() / (double) selectedSection.getQuestions().get(index).getTotalResponsesNumberDetails()) * 100;

                        btn = new TextView(this);
                        // Answer text is passed through Utility's getValue, as the question and
                        // survey texts are.
                        btn.setText(Utility.getInstance().getValue(selectedSection.getQuestions().get(index).getResponses().get(i).getResponceText()));
                        btn.setTypeface(font);
                        btn.setClickable(false);
                        btn.setTextSize(16);
                        btn.setLayoutParams(params);

                        btn.setTextColor(ContextCompat.getColor(this, R.color.black));
                        btn.setGravity(Gravity.CENTER_VERTICAL |
                                (Utility.getIsAr() ? Gravity.RIGHT : Gravity.LEFT));

                        // *circleView

                        circleLayout = new LinearLayout(this);
                        LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The circle is aligned to the side opposite the text: left for Arabic,
                        // right otherwise.
                        circleLayout.setGravity(Utility.getIsAr() ? Gravity.LEFT : Gravity.RIGHT);
                        circleLayout.setLayoutParams(lllp);
                        circleView = new CircleProgressView(this, null);

                        circleView.setCircleColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                        circleView.setCirclerWidth(circleWidth);
                        // The percent sign is set as the circle's text prefix.
                        circleView.setTextPrefix("%");
                        circleView.setTextColor(ContextCompat.getColor(this, R.color.black));
                        // percentage is already on a 0–100 scale; for example, 3 of 12 answers
                        // gives 25.0.
                        circleView.setProgress((float) percentage);
                        circleView.setTextSize(15);
                        circleLayout.addView(circleView);
                        // For Arabic the circle is added first so the text lands on the right;
                        // otherwise text comes first and the circle sits on the right.
                        if (Utility.getIsAr()) {
                            out.addView(circleLayout);
                            out.addView(btn);
                        } else {
                            out.addView(btn);
                            out.addView(circleLayout);
                        }
                        lynResp.addView(out);
                    }

                } else lyt_next.setVisibility(View.GONE);
            } else lyt_next.setVisibility(View.GONE);
        }
    }


    /**
     * Binds every view field used by the rest of the activity and sets the next and back labels
     * for the current language; it runs before any method that touches these fields.
     */
    private void initComponent() {
        publishSurveyCard = (CardView) findViewById(R.id.publishSurveyCard);
        totalTxt = (TextView) findViewById(R.id.totalTxt);
        details = (TextView) findViewById(R.id.details);
        totalResp = (TextView) findViewById(R.id.totalResp);
        titleSurvey = (TextView) findViewById(R.id.titleSurvey);
        title = (TextView) findViewById(R.id.title);
        imageView = (ImageView) findViewById(R.id.image);
        lyt_next = (MaterialRippleLayout) findViewById(R.id.lyt_next);
        lyt_previous = (MaterialRippleLayout) findViewById(R.id.lyt_previous);
        nextBtn = (TextView) findViewById(R.id.nextBtn);
        backBtn = (TextView) findViewById(R.id.backBtn);
        nextBtn.setText(getString(Utility.getIsAr() ? R.string.next_ar : R.string.next_en));
        backBtn.setText(getString(Utility.getIsAr() ? R.string.back_ar : R.string.back_en));
        nextBtnIcon = (ImageView) findViewById(R.id.nextBtnIcon);
        lynResp = (LinearLayout) findViewById(R.id.lynResp);
    }

    /**
     * Installs the toolbar as the action bar with a close icon tinted black as its up button and
     * no title, then sets the system bar colour.
     */
    private void initToolbar() {
        final Toolbar toolbar = findViewById(R.id.tool);
        toolbar.setNavigationIcon(R.drawable.ic_close);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this, R.color.colorPrimaryDark);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the basic menu; returning true shows it.
        getMenuInflater().inflate(R.menu.menu_basic, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's close icon arrives as the home item and ends the activity.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the statistics in Utility for the details button to use later. An earlier survey's
     * statistics are cleared first, so until this survey's arrive the button shows the error toast.
     */
    public void getStatSurvey() {
        Log.i("surv***", userResponse.getId());
        Utility.setStatistics(null);
        // Requests this survey's statistics by id. A non-null reply is stored in Utility for the
        // details button. An error stores nothing, so statistics stay null from the clear above
        // and the button keeps showing the toast.
        mobileApi.surveyStatisticDetails(userResponse.getId(), new com.android.volley.Response.Listener<List<StatisticsQuestion>>() {
            @Override
            public void onResponse(List<StatisticsQuestion> response) {
                if (response != null) Utility.setStatistics(response);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
    }
}
