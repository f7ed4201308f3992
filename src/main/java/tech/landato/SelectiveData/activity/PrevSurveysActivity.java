/*
 * Lists surveys kept locally as JSON under "all_not_publish_survey", read through
 * Utility.getDataByKey and parsed with Gson; building the list makes no network call. When the
 * surveys span more than one category, horizontal chips filter the full list by category id.
 * Whatever list the adapter shows is also stored with Utility.setListSurveyCategory, and a tap on
 * a survey reads it back with Utility.getListSurveyCategory to get the survey id, fetches the
 * survey's details, stores them with Utility.setUserResponse and opens QuestionResponseActivity.
 * The adapter's list and the stored one must be set together, or a tap would open a different
 * survey than the one shown.
 */
package tech.landato.SelectiveData.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdesekamdem.library.mdtoast.MDToast;

import io.swagger.client.api.MobileApi;
import io.swagger.client.model.MobileSurvey;
import io.swagger.client.model.SurveyCategory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import tech.landato.SelectiveData.R;
import tech.landato.SelectiveData.activity.adapter.CategoryAdapter;
import tech.landato.SelectiveData.activity.adapter.FoldingCellListAdapter;
import tech.landato.SelectiveData.utils.RecyclerItemClickListener;
import tech.landato.SelectiveData.utils.Tools;
import tech.landato.SelectiveData.utils.Utility;

public class PrevSurveysActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    FoldingCellListAdapter foldingCellListAdapter;
    MobileApi mobileApi;
    MDToast mdToast;

    /**
     * The currently shown list: all surveys, or those of the tapped category.
     */
    List<MobileSurvey> mobileSurveyList;
    /**
     * Full parsed list; filtering always builds new lists, so this one keeps every survey.
     */
    List<MobileSurvey> mobileSurveyListAll;
    /**
     * Read back from Utility on each tap to map an adapter position to a survey.
     */
    List<MobileSurvey> listSurveyCategory;
    /**
     * Stays null unless the parsed list has items; null keeps the filter row hidden.
     */
    ArrayList<SurveyCategory> mobileSurveyCategoryList = null;
    CategoryAdapter categoryAdapter;
    RecyclerView filterList;
    ImageView imagex;
    RelativeLayout noItems;
    TextView noItemsTxt;
    Gson gson;
    String json;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prev_survey_ar);
        findViewById();
        hideSoftKeyboard();

        mobileApi = new MobileApi();
        gson = new Gson();
        json = Utility.getInstance().getDataByKey(PrevSurveysActivity.this, "all_not_publish_survey", "");
        Type type = new TypeToken<List<MobileSurvey>>() {
        }.getType();
        // If parsing yields null, the noItems view shows and the list is hidden.
        mobileSurveyList = gson.fromJson(json, type);
        mobileSurveyListAll = mobileSurveyList;

        if (mobileSurveyList != null) {
            if (mobileSurveyList.size() > 0) {
                mobileSurveyCategoryList = new ArrayList<>();
                for (int i = 0; i < mobileSurveyList.size(); i++) {
                    // Collects each distinct category once in first-seen order, so chip position i
                    // is index i of this list.
                    if (!mobileSurveyCategoryList.contains(mobileSurveyList.get(i).getServeyCategory()))
                        mobileSurveyCategoryList.add(mobileSurveyList.get(i).getServeyCategory());
                }
                // Stored so the tap handler can map positions to surveys in this same list.
                Utility.setListSurveyCategory(mobileSurveyList);
                if (mobileSurveyList.size() > 0) {
                    foldingCellListAdapter = new FoldingCellListAdapter(PrevSurveysActivity.this,
                            mobileSurveyList);
                    recyclerView.setAdapter(foldingCellListAdapter);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                }

            } else {
                noItems.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

        } else {
            noItems.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        if (mobileSurveyCategoryList != null) {
            // A single category would filter nothing, so chips show only for two or more.
            if (mobileSurveyCategoryList.size() > 1) {
                categoryAdapter = new CategoryAdapter(mobileSurveyCategoryList, PrevSurveysActivity.this, null);
                filterList.setAdapter(categoryAdapter);

            } else {
                filterList.setVisibility(View.GONE);
            }
        } else {
            filterList.setVisibility(View.GONE);
        }
        filterList.addOnItemTouchListener(new RecyclerItemClickListener(PrevSurveysActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // pos is the previously tapped chip, -1 before any tap; its holder is null if
                // off-screen, so nothing is deselected then.
                CategoryAdapter.ViewHolder temp = (CategoryAdapter.ViewHolder) filterList.findViewHolderForAdapterPosition(pos);
                if (temp != null) {
                    temp.lyn.setSelected(false);
                }
                categoryAdapter.notifyDataSetChanged();
                RelativeLayout viewlyn = view.findViewById(R.id.lyn);
                viewlyn.setSelected(true);

                // Reads the chip's category here and compares ids: e.g. chips [A id 3, B id 5],
                // tapping position 1 keeps only surveys whose category id equals 5.
                pos = position;
                mobileSurveyList = new ArrayList<MobileSurvey>();
                for (int i = 0; i < mobileSurveyListAll.size(); i++) {
                    if (mobileSurveyListAll.get(i).getServeyCategory().getId().equals(mobileSurveyCategoryList.get(position).getId())) {
                        mobileSurveyList.add(mobileSurveyListAll.get(i));
                    }
                }
                // Keeps the Utility list in step with the adapter set just below.
                Utility.setListSurveyCategory(mobileSurveyList);

                if (mobileSurveyList.size() > 0) {
                    foldingCellListAdapter = new FoldingCellListAdapter(PrevSurveysActivity.this,
                            mobileSurveyList);
                    recyclerView.setAdapter(foldingCellListAdapter);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    // An empty filter result hides the list and shows a toast; the noItems view is
                    // left as it was.
                    recyclerView.setVisibility(View.GONE);
                    mdToast = MDToast.makeText(PrevSurveysActivity.this,
                            (Utility.getIsAr() ? getString(R.string.no_survey_ar) : getString(R.string.no_survey_en)), MDToast.LENGTH_LONG, MDToast.TYPE_INFO);
                    mdToast.show();
                }
            }
        }));
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(PrevSurveysActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Closed in both the response and the error callback.
                ProgressDialog progressDialog = Utility.getInstance().ShowAlert(PrevSurveysActivity.this);
                progressDialog.show();
                listSurveyCategory = Utility.getListSurveyCategory();
                // position indexes the list stored in Utility, which matches the adapter content
                // set at load or by the last chip tap.
                mobileApi.surveyGetSurveyDetails(listSurveyCategory.get(position).getId(), new Response.Listener<MobileSurvey>() {
                    @Override
                    public void onResponse(MobileSurvey survey) {
                        Utility.getInstance().CloseAlert(progressDialog);
                        // Only the first section is checked for questions. A null or empty section
                        // list closes the dialog and shows nothing else.
                        if (survey.getSections() != null && !survey.getSections().isEmpty()) {
                            if (survey.getSections().get(0).getQuestions() != null) {
                                if (survey.getSections().get(0).getQuestions().size() > 0) {
                                    // QuestionResponseActivity gets no intent extras; the survey
                                    // reaches it only through Utility.setUserResponse.
                                    Utility.setUserResponse(survey);
                                    Intent intent = new Intent(PrevSurveysActivity.this,
                                            QuestionResponseActivity.class);
                                    startActivity(intent);
                                } else {
                                    // Questions list present but empty: warn instead of opening
                                    // the survey.
                                    mdToast = MDToast.makeText(PrevSurveysActivity.this,
                                            (Utility.getIsAr() ? getString(R.string.no_question_ar) : getString(R.string.no_question_en)), MDToast.LENGTH_LONG, MDToast.TYPE_WARNING);
                                    mdToast.show();
                                }
                            } else {
                                mdToast = MDToast.makeText(PrevSurveysActivity.this,
                                        (Utility.getIsAr() ? getString(R.string.no_question_ar) : getString(R.string.no_question_en)), MDToast.LENGTH_LONG, MDToast.TYPE_WARNING);
                                mdToast.show();
                            }
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Utility.getInstance().CloseAlert(progressDialog);
                        // A failed details request shows an error toast; the list stays as it is.
                        mdToast = MDToast.makeText(PrevSurveysActivity.this,
                                (Utility.getIsAr() ? getString(R.string.wrong_send_ar) : getString(R.string.wrong_send_en)), MDToast.LENGTH_LONG, MDToast.TYPE_ERROR);
                        mdToast.show();
                    }
                });

            }

        }));


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_basic, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public void hideSoftKeyboard() {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public void findViewById() {
        // Chips run right to left when the language flag is Arabic.
        filterList = (RecyclerView) findViewById(R.id.filterList);
        LinearLayoutManager linearLayoutManagerCategory
                = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, Utility.getIsAr());
        filterList.setHasFixedSize(true);
        filterList.setLayoutManager(linearLayoutManagerCategory);
        imagex = (ImageView) findViewById(R.id.imagex);
        noItems = (RelativeLayout) findViewById(R.id.noItems);
        noItemsTxt = (TextView) findViewById(R.id.noItemsTxt);
        // The empty-state text follows the language flag.
        noItemsTxt.setText(Utility.getIsAr() ? getString(R.string.no_prev_ar) : getString(R.string.no_prev_en));

        recyclerView = (RecyclerView) findViewById(R.id.list);

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);


        Toolbar toolbar = (Toolbar) findViewById(R.id.tool);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this, R.color.colorPrimaryDark);


    }
    /**
     * Static chip position shared by all instances; reset to -1 in onDestroy so a new instance
     * starts with no chip selected.
     */
    static  public int pos=-1;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pos=-1;
    }


}
