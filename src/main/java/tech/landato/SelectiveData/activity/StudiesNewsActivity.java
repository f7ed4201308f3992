/*
 * Lists news items for one fixed category and opens a tapped item in NewsDetails. onCreate chooses
 * the layout, binds views through the no-argument findViewById() helper, puts one "Category" entry
 * in paramsPost and calls GetAllNews. GetAllNews asks MobileApi for up to 500 items and shows them
 * in the RecyclerView, or shows the noItems panel when the result is null, empty or an error. A
 * tap serializes the item at that position to JSON and records its index in the static
 * selectedNews.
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

import io.swagger.client.api.MobileApi;
import io.swagger.client.model.CustomNewsData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tech.landato.SelectiveData.R;
import tech.landato.SelectiveData.activity.adapter.NewsAdapter;
import tech.landato.SelectiveData.utils.ItemAnimation;
import tech.landato.SelectiveData.utils.RecyclerItemClickListener;
import tech.landato.SelectiveData.utils.Tools;
import tech.landato.SelectiveData.utils.Utility;

    public class StudiesNewsActivity extends AppCompatActivity {
        //MobileApi
        MobileApi mobileApi;
        Map<String, String> paramsPost;
        NewsAdapter newsAdapter;
        RecyclerView recyclerView;
        LinearLayoutManager linearLayoutManager;
        /**
         * Static, so it holds the last non-empty result across instances; it is assigned only when
         * a response has at least one item.
         */
        public static List<CustomNewsData> customNewsDataList;
        /**
         * Static index of the last tapped item, set just before NewsDetails starts.
         */
        public static int selectedNews;
        private int animation_type = ItemAnimation.BOTTOM_UP;

        RelativeLayout noItems;
        TextView noItemsTxt;

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (Utility.getIsAr()) {
                setContentView(R.layout.studies_news_ar);
            } else {
                setContentView(R.layout.studies_news_en);
            }

            // This calls the class's own no-argument helper, not the framework lookup. It must run
            // before GetAllNews, which uses recyclerView and noItems.
            findViewById();
            hideSoftKeyboard();

            mobileApi = new MobileApi();

            // findViewById() has already created the map, so the null check does not fire. The
            // clear leaves "Category" as the only key sent.
            if (paramsPost == null)
                paramsPost = new HashMap<>();

            paramsPost.clear();
            paramsPost.put("Category","5bfd9e50affa472d6c99162d");

            GetAllNews();


            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(StudiesNewsActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(StudiesNewsActivity.this, NewsDetails.class);
                    Gson gson = new Gson();
                    selectedNews = position;
                    // The position indexes customNewsDataList, the list from the latest non-empty
                    // response, which is also the list the adapter shows.
                    intent.putExtra("news", gson.toJson(customNewsDataList.get(position)));
                    intent.putExtra("from", "Studies");
                    startActivity(intent);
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
            if (item.getItemId() == android.R.id.home) {
                finish();
            }
            return super.onOptionsItemSelected(item);
        }

    /**
     * Detaching the adapter empties the list while the request runs. Both callbacks close the
     * progress dialog before they change visibility.
     */
    public void GetAllNews() {

        final ProgressDialog progressDialog = Utility.getInstance().ShowAlert(StudiesNewsActivity.this);
        progressDialog.show();

        recyclerView.setAdapter(null);

        // Besides the filter map, the call passes 0, 500 and two empty strings.
        mobileApi.newsGetAllNews(paramsPost, 0, 500, "", "" , new Response.Listener<List<CustomNewsData>>() {
            @Override
            public void onResponse(List<CustomNewsData> response) {
                Utility.getInstance().CloseAlert(progressDialog);
                // A null response and an empty list end the same way as a failure: the noItems
                // panel is shown instead of the list.
                if (response != null) {
                    if (response.size() > 0) {
                        noItems.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        customNewsDataList = response;

                        newsAdapter = new NewsAdapter(response, StudiesNewsActivity.this, null, animation_type);
                        recyclerView.setAdapter(newsAdapter);
                    } else {

                        noItems.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                } else {

                    noItems.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.getInstance().CloseAlert(progressDialog);

                noItems.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        });

    }

        public void hideSoftKeyboard() {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        /**
         * Calls inside that pass an id go to the framework's findViewById(int). This helper also
         * sets the toolbar and creates paramsPost, so it must run first in onCreate.
         */
        public void findViewById() {

            paramsPost = new HashMap<String, String>();

            noItems = (RelativeLayout) findViewById(R.id.noItems);
            noItemsTxt = (TextView) findViewById(R.id.noItemsTxt);
            noItemsTxt.setText(getString(Utility.getIsAr()?R.string.no_studies_ar:R.string.no_studies_en));

            recyclerView = (RecyclerView) findViewById(R.id.list);
            linearLayoutManager = new LinearLayoutManager(StudiesNewsActivity.this, LinearLayoutManager.VERTICAL, false);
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

    }
