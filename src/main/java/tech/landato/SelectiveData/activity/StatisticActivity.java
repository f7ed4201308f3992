/*
 * Shows the breakdown of answers for one question, chosen by the "questionID" intent extra from
 * the list that Utility.getStatistics() returns, and closes at once if no entry matches. For each
 * of seven sections (gender, nationality, marital status, age, profession, education level,
 * government details) it builds one horizontal row per detail entry: a label with the entry's name
 * and a CircleProgressView showing the entry's int value. Each row is appended to that section's
 * container from the inflated layout. Utility.getIsAr() picks the layout file, the order of the
 * two children in each row and which side text aligns to. The government section is the only
 * optional one: its wrapper is hidden when its data is missing.
 */
package tech.landato.SelectiveData.activity;

import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.xw.repo.BubbleSeekBar;

import io.swagger.client.model.StatisticsQuestion;

import java.util.List;

import tech.landato.SelectiveData.R;
import tech.landato.SelectiveData.utils.CircleProgressView;
import tech.landato.SelectiveData.utils.Tools;
import tech.landato.SelectiveData.utils.Utility;

/**
 * Everything is built once in onCreate; the fields below are filled there and not touched by the
 * other two methods.
 */
public class StatisticActivity extends AppCompatActivity {

    /**
     * Filled only when the "questionID" extra is present; otherwise it stays null and is never
     * read.
     */
    List<StatisticsQuestion> responseList;
    /**
     * The matched entry. It stays null when there is no extra or no id matches, and that null is
     * what makes onCreate close the screen.
     */
    StatisticsQuestion response;
    /**
     * The first seven are the section lists that receive generated rows. gov is a different kind
     * of target: it wraps the government section and is only hidden, while rows for that section
     * go into lyngov.
     */
    LinearLayout lynGender, lynNationality, lynmaritualStutus, lynage, lynprof, lyneduc, lyngov,gov;


    /**
     * Order matters here: the layout must be set before any view lookup, setSupportActionBar must
     * run before getSupportActionBar, and the lookup must run before the row loops, which all
     * dereference response.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layout files must define every id looked up below, because the lookups do not
        // depend on the choice made here.
        if (Utility.getIsAr()) {
            setContentView(R.layout.statistic_activty_ar);
        } else {
            setContentView(R.layout.statistic_activty_en);
        }

        // These lookups only succeed because setContentView ran first; a missing id would give
        // null here and fail later at addView or setVisibility.
        lynGender = findViewById(R.id.lynGender);
        lynNationality = findViewById(R.id.lynNationality);
        lynmaritualStutus = findViewById(R.id.lynmaritualStutus);
        lynage = findViewById(R.id.lynage);
        lynprof = findViewById(R.id.lynprof);
        lyneduc = findViewById(R.id.lyneduc);
        lyngov = findViewById(R.id.lyngov);
        gov = findViewById(R.id.gov);

        // The navigation icon is tinted black with SRC_ATOP, which keeps the icon's shape and
        // replaces its colour.
        Toolbar toolbar = findViewById(R.id.tool);
        toolbar.setNavigationIcon(R.drawable.ic_close);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        setSupportActionBar(toolbar);

        // Without setSupportActionBar just above, getSupportActionBar would return null and these
        // calls would throw.
        getSupportActionBar().setTitle(null);
        // Enabling Up makes a tap on the close icon arrive in onOptionsItemSelected as
        // android.R.id.home, which finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this, R.color.colorPrimaryDark);

        Bundle extras = getIntent().getExtras();
        // The scan does not stop at the first hit, so if two entries share an id, the later one is
        // shown. If nothing matches, there is nothing to show and the screen closes.
        if (extras != null && extras.getString("questionID") != null) {
            String questionID = extras.getString("questionID");

            // equals is called on each entry's question id, so every entry in the list must have a
            // non-null id.
            responseList = Utility.getStatistics();
            for (int i = 0; i < responseList.size(); i++) {
                if (responseList.get(i).getQuestionId().equals(questionID)) {
                    response = responseList.get(i);
                }
            }
        }
        // The return is required because finish() only schedules the close; without it onCreate
        // would go on into the loops and dereference the null response.
        if (response == null) {
            finish();
            return;
        }


        // Logs the matched entry serialized as JSON under the tag "resp***".
        Log.i("resp***", new Gson().toJson(response));


        // getDimension returns pixels as a float, and the cast truncates; for example, 48.7
        // becomes 48. circleDimens becomes each row's height, and circleWidth is passed to
        // setCirclerWidth for every circle.
        int circleDimens = (int) getResources().getDimension(R.dimen.circle_dimens);
        int circleWidth = (int) getResources().getDimension(R.dimen.circle_with);

        // One params object is shared by every label in every section. Width 0 with weight 1 lets
        // the label take whatever width the circle container leaves in its row.
        LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        paramsText.gravity = Gravity.LEFT;
        if (Utility.getIsAr())
            paramsText.gravity = Gravity.RIGHT;
        paramsText.weight = 1;
        // Loaded once from assets and reused for every label, instead of once per row.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/cairo_light.ttf");

        // Gender rows. Unlike the government section, this loop and the next five assume
        // getStatistics(), the section object and its getDetails() list are all non-null. Rows
        // appear in list order, and an empty list leaves the section container empty.
        for (int j = 0; j < response.getStatistics().getGender().getDetails().size(); j++) {
            final LinearLayout lynparentGender;
            CircleProgressView circleProgressView;
            LinearLayout lynOptions;


            // Row height is fixed to circleDimens. setMargins takes raw pixels, so the 40 px sides
            // and 20 px gap above each row do not scale with screen density.
            lynparentGender = new LinearLayout(this);
            lynparentGender.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams paramsParent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, circleDimens);
            paramsParent.setMargins(40, 20, 40, 0);
            lynparentGender.setLayoutParams(paramsParent);
            lynparentGender.setGravity(Gravity.CENTER_VERTICAL);

            final TextView txt = new TextView(this);
            // The name is passed through Utility.getInstance().getValue before it is shown, not
            // displayed as received.
            txt.setText(Utility.getInstance().getValue(response.getStatistics().getGender().getDetails().get(j).getName()));
            txt.setTypeface(typeface);
            txt.setClickable(false);
            txt.setTextColor(ContextCompat.getColor(this, R.color.black));
            txt.setTextSize(16);
            txt.setLayoutParams(paramsText);
            // The text is centred vertically and pushed to the same side as paramsText.gravity, so
            // the label's own layout slot and the text within it agree.
            txt.setGravity(Gravity.CENTER_VERTICAL | (Utility.getIsAr() ? Gravity.RIGHT : Gravity.LEFT));

            BubbleSeekBar bubbleSeekBar;
            lynOptions = new LinearLayout(this);
            LinearLayout.LayoutParams lynparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The circle's container aligns to the side opposite the label.
            lynOptions.setGravity(Utility.getIsAr() ? Gravity.LEFT : Gravity.RIGHT);
            lynOptions.setLayoutParams(lynparams);

            circleProgressView = new CircleProgressView(this, null);
            circleProgressView.setCircleColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            circleProgressView.setCirclerWidth(circleWidth);
            circleProgressView.setTextPrefix("%");
            circleProgressView.setTextColor(ContextCompat.getColor(this, R.color.black));
            // The entry's int value goes straight to setProgress with a "%" prefix set above; for
            // example, a detail with value 35 gets setProgress(35).
            int value = response.getStatistics().getGender().getDetails().get(j).getValue();
            circleProgressView.setProgress(value);
            circleProgressView.setTextSize(15);
            lynOptions.addView(circleProgressView);

            bubbleSeekBar = new BubbleSeekBar(this);
            bubbleSeekBar.setPadding(50, 0, 50, 0);

            // The addView order sets which child comes first in the horizontal row: the circle
            // container first when getIsAr() is true, the label first otherwise.
            if (Utility.getIsAr()) {
                lynparentGender.addView(lynOptions);
                lynparentGender.addView(txt);

            } else {
                lynparentGender.addView(txt);
                lynparentGender.addView(lynOptions);

            }


            // Rows only accumulate. Nothing clears the container, which is fine because onCreate
            // builds each screen instance once.
            lynGender.addView(lynparentGender);
        }


        // Nationality rows are built exactly like gender rows. Any change to how a row looks must
        // be repeated in all seven loops.
        for (int j = 0; j < response.getStatistics().getNationality().getDetails().size(); j++) {
            final LinearLayout lynparentNationality;
            CircleProgressView circleProgressView;
            LinearLayout lynOptions;


            lynparentNationality = new LinearLayout(this);
            lynparentNationality.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams paramsParent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, circleDimens);
            paramsParent.setMargins(40, 20, 40, 0);
            lynparentNationality.setLayoutParams(paramsParent);
            lynparentNationality.setGravity(Gravity.CENTER_VERTICAL);

            final TextView txt = new TextView(this);
            txt.setText(Utility.getInstance().getValue(response.getStatistics().getNationality().getDetails().get(j).getName()));
            txt.setTypeface(typeface);
            txt.setClickable(false);
            txt.setTextSize(16);
            txt.setTextColor(ContextCompat.getColor(this, R.color.black));
            txt.setLayoutParams(paramsText);
            txt.setGravity(Gravity.CENTER_VERTICAL | (Utility.getIsAr() ? Gravity.RIGHT : Gravity.LEFT));

            BubbleSeekBar bubbleSeekBar;
            lynOptions = new LinearLayout(this);
            LinearLayout.LayoutParams lynparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lynOptions.setGravity(Utility.getIsAr() ? Gravity.LEFT : Gravity.RIGHT);
            lynOptions.setLayoutParams(lynparams);

            circleProgressView = new CircleProgressView(this, null);
            circleProgressView.setCircleColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            circleProgressView.setCirclerWidth(circleWidth);
            circleProgressView.setTextPrefix("%");
            circleProgressView.setTextColor(ContextCompat.getColor(this, R.color.black));
            int value = response.getStatistics().getNationality().getDetails().get(j).getValue();
            circleProgressView.setProgress(value);
            circleProgressView.setTextSize(15);
            lynOptions.addView(circleProgressView);

            bubbleSeekBar = new BubbleSeekBar(this);
            bubbleSeekBar.setPadding(50, 0, 50, 0);

            if (Utility.getIsAr()) {
                lynparentNationality.addView(lynOptions);
                lynparentNationality.addView(txt);

            } else {
                lynparentNationality.addView(txt);
                lynparentNationality.addView(lynOptions);

            }


            lynNationality.addView(lynparentNationality);
        }

        // Marital status rows, read through the getter spelled getMaritualStutus, go into
        // lynmaritualStutus.
        for (int j = 0; j < response.getStatistics().getMaritualStutus().getDetails().size(); j++) {
            final LinearLayout lynparentMaritualStutus;
            CircleProgressView circleProgressView;
            LinearLayout lynOptions;


            lynparentMaritualStutus = new LinearLayout(this);
            lynparentMaritualStutus.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams paramsParent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, circleDimens);
            paramsParent.setMargins(40, 20, 40, 0);
            lynparentMaritualStutus.setLayoutParams(paramsParent);
            lynparentMaritualStutus.setGravity(Gravity.CENTER_VERTICAL);

            final TextView txt = new TextView(this);
            txt.setText(Utility.getInstance().getValue(response.getStatistics().getMaritualStutus().getDetails().get(j).getName()));
            txt.setTypeface(typeface);
            txt.setClickable(false);
            txt.setTextSize(16);
            txt.setTextColor(ContextCompat.getColor(this, R.color.black));
            txt.setLayoutParams(paramsText);
            txt.setGravity(Gravity.CENTER_VERTICAL | (Utility.getIsAr() ? Gravity.RIGHT : Gravity.LEFT));

            BubbleSeekBar bubbleSeekBar;
            lynOptions = new LinearLayout(this);
            LinearLayout.LayoutParams lynparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lynOptions.setGravity(Utility.getIsAr() ? Gravity.LEFT : Gravity.RIGHT);
            lynOptions.setLayoutParams(lynparams);

            circleProgressView = new CircleProgressView(this, null);
            circleProgressView.setCircleColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            circleProgressView.setCirclerWidth(circleWidth);
            circleProgressView.setTextPrefix("%");
            circleProgressView.setTextColor(ContextCompat.getColor(this, R.color.black));
            int value = response.getStatistics().getMaritualStutus().getDetails().get(j).getValue();
            circleProgressView.setProgress(value);
            circleProgressView.setTextSize(15);
            lynOptions.addView(circleProgressView);

            bubbleSeekBar = new BubbleSeekBar(this);
            bubbleSeekBar.setPadding(50, 0, 50, 0);

            if (Utility.getIsAr()) {
                lynparentMaritualStutus.addView(lynOptions);
                lynparentMaritualStutus.addView(txt);

            } else {
                lynparentMaritualStutus.addView(txt);
                lynparentMaritualStutus.addView(lynOptions);

            }


            lynmaritualStutus.addView(lynparentMaritualStutus);
        }

        // Age rows go into lynage.
        for (int j = 0; j < response.getStatistics().getAge().getDetails().size(); j++) {
            final LinearLayout lynparentAge;
            CircleProgressView circleProgressView;
            LinearLayout lynOptions;


            lynparentAge = new LinearLayout(this);
            lynparentAge.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams paramsParent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, circleDimens);
            paramsParent.setMargins(40, 20, 40, 0);
            lynparentAge.setLayoutParams(paramsParent);
            lynparentAge.setGravity(Gravity.CENTER_VERTICAL);

            final TextView txt = new TextView(this);
            txt.setText(Utility.getInstance().getValue(response.getStatistics().getAge().getDetails().get(j).getName()));
            txt.setTypeface(typeface);
            txt.setClickable(false);
            txt.setTextSize(16);
            txt.setTextColor(ContextCompat.getColor(this, R.color.black));
            txt.setLayoutParams(paramsText);
            txt.setGravity(Gravity.CENTER_VERTICAL | (Utility.getIsAr() ? Gravity.RIGHT : Gravity.LEFT));

            BubbleSeekBar bubbleSeekBar;
            lynOptions = new LinearLayout(this);
            LinearLayout.LayoutParams lynparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lynOptions.setGravity(Utility.getIsAr() ? Gravity.LEFT : Gravity.RIGHT);
            lynOptions.setLayoutParams(lynparams);

            circleProgressView = new CircleProgressView(this, null);
            circleProgressView.setCircleColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            circleProgressView.setCirclerWidth(circleWidth);
            circleProgressView.setTextPrefix("%");
            circleProgressView.setTextColor(ContextCompat.getColor(this, R.color.black));
            int value = response.getStatistics().getAge().getDetails().get(j).getValue();
            circleProgressView.setProgress(value);
            circleProgressView.setTextSize(15);
            lynOptions.addView(circleProgressView);

            bubbleSeekBar = new BubbleSeekBar(this);
            bubbleSeekBar.setPadding(50, 0, 50, 0);

            if (Utility.getIsAr()) {
                lynparentAge.addView(lynOptions);
                lynparentAge.addView(txt);

            } else {
                lynparentAge.addView(txt);
                lynparentAge.addView(lynOptions);

            }


            lynage.addView(lynparentAge);
        }

        // Profession rows go into lynprof.
        for (int j = 0; j < response.getStatistics().getProfession().getDetails().size(); j++) {
            final LinearLayout lynparentProf;
            CircleProgressView circleProgressView;
            LinearLayout lynOptions;


            lynparentProf = new LinearLayout(this);
            lynparentProf.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams paramsParent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, circleDimens);
            paramsParent.setMargins(40, 20, 40, 0);
            lynparentProf.setLayoutParams(paramsParent);
            lynparentProf.setGravity(Gravity.CENTER_VERTICAL);

            final TextView txt = new TextView(this);
            txt.setText(Utility.getInstance().getValue(response.getStatistics().getProfession().getDetails().get(j).getName()));
            txt.setTypeface(typeface);
            txt.setClickable(false);
            txt.setTextSize(16);
            txt.setTextColor(ContextCompat.getColor(this, R.color.black));
            txt.setLayoutParams(paramsText);
            txt.setGravity(Gravity.CENTER_VERTICAL | (Utility.getIsAr() ? Gravity.RIGHT : Gravity.LEFT));

            BubbleSeekBar bubbleSeekBar;
            lynOptions = new LinearLayout(this);
            LinearLayout.LayoutParams lynparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lynOptions.setGravity(Utility.getIsAr() ? Gravity.LEFT : Gravity.RIGHT);
            lynOptions.setLayoutParams(lynparams);

            circleProgressView = new CircleProgressView(this, null);
            circleProgressView.setCircleColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            circleProgressView.setCirclerWidth(circleWidth);
            circleProgressView.setTextPrefix("%");
            circleProgressView.setTextColor(ContextCompat.getColor(this, R.color.black));
            int value = response.getStatistics().getProfession().getDetails().get(j).getValue();
            circleProgressView.setProgress(value);
            circleProgressView.setTextSize(15);
            lynOptions.addView(circleProgressView);

            bubbleSeekBar = new BubbleSeekBar(this);
            bubbleSeekBar.setPadding(50, 0, 50, 0);

            if (Utility.getIsAr()) {
                lynparentProf.addView(lynOptions);
                lynparentProf.addView(txt);

            } else {
                lynparentProf.addView(txt);
                lynparentProf.addView(lynOptions);

            }


            lynprof.addView(lynparentProf);
        }

        // Education level rows go into lyneduc.
        for (int j = 0; j < response.getStatistics().getEducationLevel().getDetails().size(); j++) {
            final LinearLayout lynparentEduc;
            CircleProgressView circleProgressView;
            LinearLayout lynOptions;


            lynparentEduc = new LinearLayout(this);
            lynparentEduc.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams paramsParent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, circleDimens);
            paramsParent.setMargins(40, 20, 40, 0);
            lynparentEduc.setLayoutParams(paramsParent);
            lynparentEduc.setGravity(Gravity.CENTER_VERTICAL);

            final TextView txt = new TextView(this);
            txt.setText(Utility.getInstance().getValue(response.getStatistics().getEducationLevel().getDetails().get(j).getName()));
            txt.setTypeface(typeface);
            txt.setClickable(false);
            txt.setTextSize(16);
            txt.setTextColor(ContextCompat.getColor(this, R.color.black));
            txt.setLayoutParams(paramsText);
            txt.setGravity(Gravity.CENTER_VERTICAL | (Utility.getIsAr() ? Gravity.RIGHT : Gravity.LEFT));

            BubbleSeekBar bubbleSeekBar;
            lynOptions = new LinearLayout(this);
            LinearLayout.LayoutParams lynparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lynOptions.setGravity(Utility.getIsAr() ? Gravity.LEFT : Gravity.RIGHT);
            lynOptions.setLayoutParams(lynparams);

            circleProgressView = new CircleProgressView(this, null);
            circleProgressView.setCircleColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            circleProgressView.setCirclerWidth(circleWidth);
            circleProgressView.setTextPrefix("%");
            circleProgressView.setTextColor(ContextCompat.getColor(this, R.color.black));
            int value = response.getStatistics().getEducationLevel().getDetails().get(j).getValue();
            circleProgressView.setProgress(value);
            circleProgressView.setTextSize(15);
            lynOptions.addView(circleProgressView);

            bubbleSeekBar = new BubbleSeekBar(this);
            bubbleSeekBar.setPadding(50, 0, 50, 0);

            if (Utility.getIsAr()) {
                lynparentEduc.addView(lynOptions);
                lynparentEduc.addView(txt);

            } else {
                lynparentEduc.addView(txt);
                lynparentEduc.addView(lynOptions);

            }


            lyneduc.addView(lynparentEduc);
        }

        // Only this section tolerates missing data. A null details object or a null list hides the
        // whole gov wrapper, while a non-null empty list leaves the wrapper visible with no rows.
        if (response.getStatistics().getGovermentDetails() != null){
            if (response.getStatistics().getGovermentDetails().getDetails() != null) {
                for (int j = 0; j < response.getStatistics().getGovermentDetails().getDetails().size(); j++) {
                    final LinearLayout lynparentGov;
                    CircleProgressView circleProgressView;
                    LinearLayout lynOptions;


                    lynparentGov = new LinearLayout(this);
                    lynparentGov.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams paramsParent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, circleDimens);
                    paramsParent.setMargins(40, 20, 40, 0);
                    lynparentGov.setLayoutParams(paramsParent);
                    lynparentGov.setGravity(Gravity.CENTER_VERTICAL);

                    final TextView txt = new TextView(this);
                    txt.setText(Utility.getInstance().getValue(response.getStatistics().getGovermentDetails().getDetails().get(j).getName()));
                    txt.setTypeface(typeface);
                    txt.setClickable(false);
                    txt.setTextSize(16);
                    txt.setTextColor(ContextCompat.getColor(this, R.color.black));
                    txt.setLayoutParams(paramsText);
                    txt.setGravity(Gravity.CENTER_VERTICAL | (Utility.getIsAr() ? Gravity.RIGHT : Gravity.LEFT));

                    BubbleSeekBar bubbleSeekBar;
                    lynOptions = new LinearLayout(this);
                    LinearLayout.LayoutParams lynparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lynOptions.setGravity(Utility.getIsAr() ? Gravity.LEFT : Gravity.RIGHT);
                    lynOptions.setLayoutParams(lynparams);

                    circleProgressView = new CircleProgressView(this, null);
                    circleProgressView.setCircleColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
                    circleProgressView.setCirclerWidth(circleWidth);
                    circleProgressView.setTextPrefix("%");
                    circleProgressView.setTextColor(ContextCompat.getColor(this, R.color.black));
                    int value = response.getStatistics().getGovermentDetails().getDetails().get(j).getValue();
                    circleProgressView.setProgress(value);
                    circleProgressView.setTextSize(15);
                    lynOptions.addView(circleProgressView);

                    bubbleSeekBar = new BubbleSeekBar(this);
                    bubbleSeekBar.setPadding(50, 0, 50, 0);

                    if (Utility.getIsAr()) {
                        lynparentGov.addView(lynOptions);
                        lynparentGov.addView(txt);

                    } else {
                        lynparentGov.addView(txt);
                        lynparentGov.addView(lynOptions);

                    }


                    lyngov.addView(lynparentGov);
                }
            } else {
                // The details object exists but has no list.
                gov.setVisibility(View.GONE);
            }
        }else {
            // No government details object at all.
            gov.setVisibility(View.GONE);
        }
    }

    /**
     * Returning true makes the inflated menu_basic items show in the toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_basic, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A tap on the navigation icon (see setDisplayHomeAsUpEnabled above) closes the screen.
        // The item is still passed on to the superclass below.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
