/*
 * Shows a list of surveys taken from Utility's cached survey-category list, with a self-advancing
 * ad banner above it when Utility holds banner data. Tapping a row fetches that survey's full
 * details through MobileApi behind a progress dialog. If the first section has questions, the
 * survey is stored with Utility.setUserResponse and QuestionResponseActivity opens; otherwise a
 * warning toast appears. The banner advances through a Handler runnable that reposts itself until
 * onDestroy removes it. findViewById must run before the list and ads are set up, because it binds
 * the views those steps use.
 */
package tech.landato.SelectiveData.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.valdesekamdem.library.mdtoast.MDToast;

import io.swagger.client.api.MobileApi;
import io.swagger.client.model.CustomAdvertismentData;
import io.swagger.client.model.MobileSurvey;

import java.util.List;

import tech.landato.SelectiveData.R;
import tech.landato.SelectiveData.activity.adapter.AdapterAdsImageSlider;
import tech.landato.SelectiveData.activity.adapter.FoldingCellListAdapter;
import tech.landato.SelectiveData.utils.RecyclerItemClickListener;
import tech.landato.SelectiveData.utils.Tools;
import tech.landato.SelectiveData.utils.Utility;

public class SurveyByCategoryActivity extends AppCompatActivity {
    LinearLayoutManager linearLayoutManager;
    RecyclerView recyclerView;
    /**
     * Stays null when Utility has no survey list, which leaves the RecyclerView without an
     * adapter.
     */
    FoldingCellListAdapter foldingCellListAdapter = null;
    AdapterAdsImageSlider adapterAdsImageSlider;
    MobileApi mobileApi;
    /**
     * The same list the adapter shows; the click handler indexes it by adapter position to find
     * the survey id.
     */
    List<MobileSurvey> listSurveyCategory;
    MDToast mdToast;
    TextView noItemsTxt;
    /**
     * Set by startAutoSlider; it stays null when there are no ads to slide.
     */
    private Runnable runnable = null;
    /**
     * Created while the activity is being constructed on the main thread, so the slider runnable
     * also runs there and may touch the ViewPager.
     */
    private Handler handler = new Handler();
    LinearLayout filter;
    private ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.users_post_ar);
        // Must run first: it binds recyclerView and filter, which the adapter setup and
        // initComponentAds then use.
        findViewById();
        Gson gson = new Gson();
        mobileApi = new MobileApi();
        listSurveyCategory = Utility.getListSurveyCategory();
        if(listSurveyCategory!= null) {
            foldingCellListAdapter = new FoldingCellListAdapter(this, listSurveyCategory);
            recyclerView.setAdapter(foldingCellListAdapter);
        }
        initComponentAds();
           recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
               @Override
               public void onItemClick(View view, int position) {
                   // A new dialog is made for each tap, and both listeners below close it before
                   // doing anything else.
                   final ProgressDialog progressDialog = Utility.getInstance().ShowAlert(SurveyByCategoryActivity.this);
                   progressDialog.show();
                   // The position indexes listSurveyCategory, the same list the adapter was built
                   // from, so rows and ids line up.
                   mobileApi.surveyGetSurveyDetails(listSurveyCategory.get(position).getId(), new Response.Listener<MobileSurvey>() {
                       @Override
                       public void onResponse(MobileSurvey mobileSurvey) {
                           Utility.getInstance().CloseAlert(progressDialog);
                           // Only the first section is checked for questions. A null or empty section
                           // list closes the dialog with no screen and no toast.
                           if(mobileSurvey.getSections() != null && !mobileSurvey.getSections().isEmpty()){
                               if(mobileSurvey.getSections().get(0).getQuestions() != null){
                                   if(mobileSurvey.getSections().get(0).getQuestions().size() > 0) {
                                       // The full survey reaches QuestionResponseActivity through
                                       // Utility, not through the Intent.
                                       Utility.setUserResponse(mobileSurvey);
                                       Intent intent = new Intent(SurveyByCategoryActivity.this, QuestionResponseActivity.class);
                                       startActivity(intent);
                                   }else {
                                       // Reached when the first section exists but holds zero
                                       // questions.
                                       mdToast = MDToast.makeText(SurveyByCategoryActivity.this, Utility.getIsAr() ? getString(R.string.no_question_ar) : getString(R.string.no_question_en), MDToast.LENGTH_LONG, MDToast.TYPE_WARNING);
                                       mdToast.show();
                                   }
                               }else {
                                   // Reached when the first section's question list is null; it
                                   // shows the same warning as an empty list.
                                   mdToast = MDToast.makeText(SurveyByCategoryActivity.this, Utility.getIsAr() ? getString(R.string.no_question_ar) : getString(R.string.no_question_en), MDToast.LENGTH_LONG, MDToast.TYPE_WARNING);
                                   mdToast.show();
                               }
                           }

                       }
                   }, new Response.ErrorListener() {
                       @Override
                       public void onErrorResponse(VolleyError error) {
                           Utility.getInstance().CloseAlert(progressDialog);
                           // A failed request shows an error toast, and the user stays on the
                           // list.
                           mdToast = MDToast.makeText(SurveyByCategoryActivity.this, Utility.getIsAr() ? getString(R.string.wrong_send_ar) : getString(R.string.wrong_send_en), MDToast.LENGTH_LONG, MDToast.TYPE_ERROR);
                           mdToast.show();
                       }
                   });
               }
           }));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_basic, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's back arrow arrives as android.R.id.home because findViewById turns on
        // display-home-as-up.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Binds the views and sets up the toolbar. It takes no arguments, so calls that pass an id
     * still reach the platform's findViewById.
     */
    public void findViewById() {
        filter = findViewById(R.id.filter);
        RelativeLayout noItems = findViewById(R.id.noItems);
        noItemsTxt = findViewById(R.id.noItemsTxt);
        // The empty-state text is picked by Utility.getIsAr, as all user-facing strings in this
        // screen are.
        noItemsTxt.setText(getString(Utility.getIsAr() ? R.string.no_post_ar : R.string.no_post_en));
        recyclerView = findViewById(R.id.list);
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        Toolbar toolbar = findViewById(R.id.tool);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // Tints the back arrow black over its own colors, using SRC_ATOP.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        setSupportActionBar(toolbar);
        // The title is cleared so the toolbar shows only the back arrow.
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this, R.color.colorPrimaryDark);
    }


    /**
     * Moves the ad pager forward one page every 5000 ms and wraps at count. For example, with
     * count 3 the pages go 0, 1, 2, 0, 1. Each run posts itself again, so the loop keeps going
     * until onDestroy removes it.
     */
    private void startAutoSlider(final int count) {
        runnable = new Runnable() {
            public void run() {
                int pos = viewPager.getCurrentItem();
                pos = pos + 1;
                // Using >= rather than == also wraps when the current item is already past count.
                if (pos >= count) pos = 0;
                viewPager.setCurrentItem(pos);

                handler.postDelayed(runnable, 5000);
            }
        };
        // The first step is delayed as well, so page 0 stays on screen for the full five seconds.
        handler.postDelayed(runnable, 5000);
    }

    @Override
    protected void onDestroy() {
        // The slider reposts itself, so it stops with the screen.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    /**
     * Shows the banner pager only when Utility holds at least one ad. Otherwise it hides the pager
     * and sets all four paddings of the filter bar to zero.
     */
    private void initComponentAds() {
        viewPager = findViewById(R.id.pager);
        List<CustomAdvertismentData> customAdvertismentDataList = Utility.getBannerAdsList();
        if (customAdvertismentDataList != null){
            if(customAdvertismentDataList.size() > 0){
                adapterAdsImageSlider = new AdapterAdsImageSlider(this,customAdvertismentDataList);
                viewPager.setAdapter(adapterAdsImageSlider);
                // displaying selected image first
                viewPager.setCurrentItem(0);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                    }

                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {

                    }
                });
                // start auto slide
                startAutoSlider(adapterAdsImageSlider.getCount());
            }else {
                // An empty ad list is handled the same way as a null one.
                viewPager.setVisibility(View.GONE);
                filter.setPadding(0, 0 , 0, 0);
            }
        }else {
            viewPager.setVisibility(View.GONE);
            filter.setPadding(0, 0 , 0, 0);
        }

    }
}
