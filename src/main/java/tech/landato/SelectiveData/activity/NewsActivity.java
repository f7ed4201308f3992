/*
 * Shows a news screen: it fetches news items through MobileApi, puts the first item in a header
 * card and the rest in a vertical list, and builds horizontal category tabs from the categories
 * found in a response. Tapping a tab stores its position in the static pos, sets or clears the
 * "Category" entry of paramsPost, and fetches again. Tapping the header or a list item stores the
 * item's index in the static selectedNews and opens NewsDetails with that item as Gson JSON under
 * "news". customNewsDataList is static and replaced by each non-empty response, and CreateNewsView
 * only reads it, so onCreate's own call to it renders whatever list is already held before the
 * asynchronous fetch answers.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import io.swagger.client.model.CategoryNewsData;
import io.swagger.client.model.CustomNewsData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tech.landato.SelectiveData.R;
import tech.landato.SelectiveData.activity.adapter.NewsAdapter;
import tech.landato.SelectiveData.activity.adapter.StringAdapter;
import tech.landato.SelectiveData.utils.ItemAnimation;
import tech.landato.SelectiveData.utils.RecyclerItemClickListener;
import tech.landato.SelectiveData.utils.Tools;
import tech.landato.SelectiveData.utils.Utility;

public class NewsActivity extends AppCompatActivity {

    /**
     * Passed to every NewsAdapter created in CreateNewsView.
     */
    private int animation_type = ItemAnimation.FADE_IN;
    NewsAdapter newsAdapter;
    StringAdapter filterAdapter;
    RecyclerView newsList,filterTabs;
    LinearLayoutManager linearLayoutManager;
    MobileApi mobileApi;
    /**
     * Query filters sent with each fetch; empty means no category filter, which is what the "All"
     * tab and the first fetch use.
     */
    HashMap<String, String> paramsPost;
    /**
     * Static, so it outlives this activity; it is only replaced when a response has at least one
     * item.
     */
    static public List<CustomNewsData> customNewsDataList;
    /**
     * Index into customNewsDataList of the opened item: 0 for the header card, adapter position +
     * 1 for list rows.
     */
    static public int selectedNews;
    RelativeLayout no_fav;
    TextView no_favTxt;
    LinearLayout latestcarslyn;
    LinearLayout lyn0;
    ImageView image0;
    TextView title0,date0;
    /**
     * Set only when more than one category is found, so with zero or one category every response
     * rebuilds categoryNewsDataList and hides the tabs again.
     */
    boolean isTabCreated=false;
    List<CategoryNewsData> categoryNewsDataList;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Picks the Arabic or English layout from the language flag.
        setContentView(Utility.getIsAr() ? R.layout.news_layout :R.layout.news_layout_en);
        findViewById();
        hideSoftKeyboard();
        mobileApi = new MobileApi();
        Gson gson = new Gson();
        // First fetch runs with the empty paramsPost set up in findViewById, so it returns all
        // categories.
        GetAllNews();


        filterTabs.addOnItemTouchListener(new RecyclerItemClickListener(NewsActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // pos is the previously tapped tab; its holder is null when that tab is scrolled
                // off-screen, so the check skips deselecting it.
                StringAdapter.ViewHolder temp = (StringAdapter.ViewHolder) filterTabs.findViewHolderForAdapterPosition(pos);
                if (temp != null) {
                    temp.lyn.setSelected(false);
                }
                // Rebinding all tabs first clears any stale selection before the tapped view is
                // marked selected.
                filterAdapter.notifyDataSetChanged();
                RelativeLayout viewlyn =  view.findViewById(R.id.lyn);
                viewlyn.setSelected(true);

                pos = position;
                // Clearing first means only one category is ever sent; e.g. a tab with id "7"
                // gives {"Category":"7"}, while the "All" tab (id "-1") leaves the map empty.
                paramsPost.clear();
                if (!categoryNewsDataList.get(position).getId().equals("-1")){
                    paramsPost.put("Category", categoryNewsDataList.get(position).getId());
                }
                // Tabs are not rebuilt on this fetch because isTabCreated is already true.
                GetAllNews();

            }
        }));

        newsList.addOnItemTouchListener(new RecyclerItemClickListener(NewsActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(NewsActivity.this, NewsDetails.class);
                Gson gson = new Gson();
                // The list starts at the second news item; the first one is the header card
                selectedNews = position + 1;
                // NewsDetails receives the item as JSON under "news" and the source marker "App"
                // under "from".
                intent.putExtra("news", gson.toJson(customNewsDataList.get(selectedNews)));
                intent.putExtra("from", "App");
                startActivity(intent);
            }
        }));

        lyn0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewsActivity.this, NewsDetails.class);
                Gson gson = new Gson();
                selectedNews = 0;
                intent.putExtra("news", gson.toJson(customNewsDataList.get(selectedNews)));
                intent.putExtra("from", "App");
                startActivity(intent);
            }
        });

        // Runs before the fetch answers, so it only shows a list held from an earlier visit; the
        // listener calls it again with fresh data.
        CreateNewsView();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_basic, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes the screen.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public void hideSoftKeyboard() {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Binds views and sets up toolbar and layout managers; the id-taking calls inside resolve to
     * Activity.findViewById(int), not to this no-argument method.
     */
    public void findViewById() {
        boolean isAr = Utility.getIsAr();
        mobileApi = new MobileApi();
        // A fresh empty map means the first fetch carries no category filter.
        paramsPost = new HashMap<>();
        if (paramsPost == null) {
            paramsPost = new HashMap<>();
        }
        paramsPost.clear();
        no_fav = (RelativeLayout) findViewById(R.id.no_fav);
        no_favTxt=(TextView)findViewById(R.id.no_favTxt);
        no_favTxt.setText(getString(Utility.getIsAr() ? R.string.no_news_ar : R.string.no_news_en));
        latestcarslyn = (LinearLayout) findViewById(R.id.latestcarslyn);

        LinearLayoutManager filterLayoutManager
                = new LinearLayoutManager(NewsActivity.this,LinearLayoutManager.HORIZONTAL, isAr);
        filterTabs = findViewById(R.id.filterList);
        filterTabs.setLayoutManager(filterLayoutManager);

        lyn0 = (LinearLayout) findViewById(R.id.lyn0);
        title0 = (TextView) findViewById(R.id.title0);
        date0 = (TextView) findViewById(R.id.date0);
        image0 = (ImageView) findViewById(R.id.image0);
        ImageButton share0 = (ImageButton) findViewById(R.id.share0);

        newsList = (RecyclerView) findViewById(R.id.newsList);

        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        newsList.setHasFixedSize(true);
        newsList.setLayoutManager(linearLayoutManager);


        Toolbar toolbar = (Toolbar) findViewById(R.id.tool);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        // Tints the back arrow black on top of its own colour.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this, R.color.colorPrimaryDark);
    }


    /**
     * Static tab position shared by all instances; starts at 0, the "All" tab's position once tabs
     * exist.
     */
    static public int pos=0;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset so the next instance does not start with a stale tab position.
        pos=0;
    }


    // The first news item fills the header card, the rest go to the list
    public void CreateNewsView() {
        // A null list means nothing was fetched yet, so the views are left as they are.
        if (customNewsDataList != null) {
            if (customNewsDataList.size() == 0) {
                lyn0.setVisibility(View.GONE);
                newsList.setVisibility(View.GONE);
            }

            if (customNewsDataList.get(0) != null) {
                lyn0.setVisibility(View.VISIBLE);
                // A header part hidden for an earlier item shows again for one that has it.
                image0.setVisibility(View.VISIBLE);
                date0.setVisibility(View.VISIBLE);
                title0.setVisibility(View.VISIBLE);
                if (customNewsDataList.get(0).getMainImage() != null
                        && !customNewsDataList.get(0).getMainImage().isEmpty()) {
                    // The stored image value is resolved by Utility.getImage before being loaded
                    // into the header image.
                    Tools.displayImageViewOriginal(NewsActivity.this, image0, Utility.getInstance().getImage(NewsActivity.this, customNewsDataList.get(0).getMainImage()));
                } else {
                    image0.setVisibility(View.GONE);
                }
                if (customNewsDataList.get(0).getCreationDate() != null) {
                    date0.setText(Utility.getInstance().formatDate(customNewsDataList.get(0).getCreationDate()));
                } else {
                    date0.setVisibility(View.GONE);
                }
                if (customNewsDataList.get(0).getTitle() != null) {
                    title0.setText(Utility.getInstance().getValue(customNewsDataList.get(0).getTitle()));
                } else {
                    title0.setVisibility(View.GONE);
                }
            } else {
                lyn0.setVisibility(View.GONE);
            }

            // The list holds the items after the header. subList is a view of the shared list,
            // so adapter position p is customNewsDataList index p + 1.
            if (customNewsDataList.size() > 1) {
                newsList.setVisibility(View.VISIBLE);
                newsAdapter = new NewsAdapter(customNewsDataList.subList(1,customNewsDataList.size()), this, null, animation_type);
                newsList.setAdapter(newsAdapter);
            }
        }
    }




    public void GetAllNews() {
        // The dialog is closed in both the success and the error listener.
        ProgressDialog progressDialog = Utility.getInstance().ShowAlert(NewsActivity.this);
        progressDialog.show();
        // Old content is cleared so nothing stale shows while the new request runs.
        newsList.setAdapter(null);
        lyn0.setVisibility(View.GONE);

        Response.Listener<List<CustomNewsData>> listener = new Response.Listener<List<CustomNewsData>>() {
            @Override
            public void onResponse(List<CustomNewsData> response) {
                Utility.getInstance().CloseAlert(progressDialog);
                if (response != null) {
                    if (response.size() > 0) {
                        // Categories are collected only until tabs have been created once.
                        if (!isTabCreated){
                            categoryNewsDataList=new ArrayList<>();
                            for (CustomNewsData data : response){
                                // Skips items with no category, a blank name, or a category
                                // already collected by contains, keeping first-seen order.
                                if (data.getCategory() != null && data.getCategory().getName() != null
                                        && !Utility.getInstance().getValue(data.getCategory().getName()).equals("")
                                        && !categoryNewsDataList.contains(data.getCategory()))
                                    categoryNewsDataList.add(data.getCategory());
                            }


                            if (categoryNewsDataList != null){

                                // E.g. items in categories A, B, A give [A, B]; size 2 passes,
                                // "All" is inserted at 0, giving tabs [All, A, B] at positions
                                // 0..2.
                                if (categoryNewsDataList.size() > 1){
                                    isTabCreated = true;
                                    CategoryNewsData cateForce = new CategoryNewsData();
                                    HashMap<String, String> forceName = new HashMap<>();
                                    cateForce.setId("-1");
                                    forceName.put("En", "All");
                                    forceName.put("Ar", "الكل");
                                    cateForce.setName(forceName);
                                    categoryNewsDataList.add(0, cateForce);
                                    filterAdapter = new StringAdapter(categoryNewsDataList, NewsActivity.this, null);
                                    filterTabs.setAdapter(filterAdapter);
                                } else {
                                    filterTabs.setVisibility(View.GONE);
                                }
                            } else {
                                filterTabs.setVisibility(View.GONE);
                            }

                        }

                        latestcarslyn.setVisibility(View.VISIBLE);
                        no_fav.setVisibility(View.GONE);
                        // The new list replaces the static one before rendering, so item taps
                        // index into this response.
                        customNewsDataList = response;
                        CreateNewsView();
                    } else {
                        // An empty response shows the no-news message instead of the content area.
                        latestcarslyn.setVisibility(View.GONE);
                        no_fav.setVisibility(View.VISIBLE);
                    }
                } else {
                    latestcarslyn.setVisibility(View.GONE);
                    no_fav.setVisibility(View.VISIBLE);
                }
            }
        };
        Response.ErrorListener errorHandler = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Utility.getInstance().CloseAlert(progressDialog);
                // A failed request is shown the same way as an empty result.
                latestcarslyn.setVisibility(View.GONE);
                no_fav.setVisibility(View.VISIBLE);
            }
        };
        // Sends the current paramsPost; the listener or errorHandler runs when the request
        // finishes.
        mobileApi.newsGetAllNews(paramsPost, 0, 500, "", "", listener, errorHandler);
    }
}
