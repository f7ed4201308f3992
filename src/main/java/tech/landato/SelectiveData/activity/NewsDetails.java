/*
 * Shows one news item decoded from the "news" intent extra as JSON and reports view and like
 * increments to the server through MobileApi. onCreate binds the views and decodes the item. It
 * then sends the view increment and fills the screen through initView. The fab sends a like only
 * while isLiked is false. The success callback of UpdateContentStat updates the local count, the
 * stored like flag and the entry in the static list of the calling screen, then redraws through
 * ShowCounts. A like survives later visits through the "news_likes" plus id preference that
 * initView reads back.
 */
package tech.landato.SelectiveData.activity;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import io.swagger.client.api.MobileApi;
import io.swagger.client.model.CustomNewsData;
import io.swagger.client.model.OptionsField;
import io.swagger.client.model.OptionsType;

import java.util.List;

import tech.landato.SelectiveData.R;
import tech.landato.SelectiveData.utils.Tools;
import tech.landato.SelectiveData.utils.Utility;

/**
 * One news item from NewsActivity ("from" "App") or StudiesNewsActivity ("from" "Studies"). Like
 * MediaDetails, it counts a view on open and a like on the fab, and writes the new counts back
 * into the list it came from at its selectedNews.
 */
public class NewsDetails extends AppCompatActivity {
    TextView title, date, description, likes, views;
    ImageView image;
    FloatingActionButton fab;
    CustomNewsData customNewsData;
    MobileApi mobileApi;
    String from;
    /**
     * Guards the like request. It becomes true when the stored flag is found, on a tap while the
     * request is pending, or on success. Only a failed like request sets it back to false.
     */
    boolean isLiked = false;
    /**
     * Counts drawn by ShowCounts. initView sets them from the item, and each successful update
     * replaces one of them with the item's own count plus one.
     */
    int nbrLikes, nbrViews;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_details);
        Toolbar toolbar = findViewById(R.id.tool);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        setSupportActionBar(toolbar);
        // A null title leaves the toolbar with only the up arrow, which onOptionsItemSelected
        // handles.
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this, R.color.colorPrimaryDark);

        mobileApi = new MobileApi();
        title = findViewById(R.id.title);
        date = findViewById(R.id.date);
        description = findViewById(R.id.description);
        likes = findViewById(R.id.likeTxt);
        views = findViewById(R.id.viewTxt);
        image = findViewById(R.id.image);
        fab = findViewById(R.id.fab);

        // Picks the static list that the update callback writes into. Only the exact value
        // "Studies" selects StudiesNewsActivity; anything else, including null, selects
        // NewsActivity.
        from = getIntent().getStringExtra("from");
        // Gson returns null for a missing extra. In that case no view is counted, initView is
        // skipped, and the fab click does nothing.
        customNewsData = new Gson().fromJson(getIntent().getStringExtra("news"), CustomNewsData.class);
        if (customNewsData != null) {
            // The view increment is sent before the screen is filled. The order does not matter
            // for the numbers, because the callback takes its base count from customNewsData, not
            // from nbrViews.
            UpdateContentStat(customNewsData.getId(), String.valueOf(OptionsType.News), String.valueOf(OptionsField.NbrViews), 1);
            initView();
        }

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isLiked is set before the request goes out, so repeated taps while it is pending
                // send no second like. The error listener clears the flag again so a later tap can
                // retry.
                if (!isLiked && customNewsData != null) {
                    isLiked = true;
                    UpdateContentStat(customNewsData.getId(), String.valueOf(OptionsType.News), String.valueOf(OptionsField.NbrLikes), 1);
                }
            }
        });
    }

    public void initView() {
        // Only the exact stored string "true" counts as liked; the default "" or any other value
        // leaves the fab untinted and the like possible.
        if ("true".equals(Utility.getInstance().getDataByKey(this, "news_likes" + customNewsData.getId(), ""))) {
            isLiked = true;
            fab.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        title.setText(Utility.getInstance().getValue(customNewsData.getTitle()));
        description.setText(Utility.getInstance().getValue(customNewsData.getDescription()));
        // With no creation date, the date view keeps the text from the layout.
        if (customNewsData.getCreationDate() != null) {
            date.setText(Utility.getInstance().formatDate(customNewsData.getCreationDate()));
        }
        // A null or empty main image hides the ImageView instead of loading nothing.
        if (customNewsData.getMainImage() != null && !customNewsData.getMainImage().isEmpty()) {
            Tools.displayImageViewOriginal(this, image, Utility.getInstance().getImage(this, customNewsData.getMainImage()));
        } else {
            image.setVisibility(View.GONE);
        }
        nbrLikes = count(customNewsData.getNbrLikes());
        nbrViews = count(customNewsData.getNbrViews());
        ShowCounts();
    }

    /**
     * Maps a missing server count to zero: null gives 0, 7 gives 7.
     */
    int count(Integer value) {
        return value == null ? 0 : value;
    }

    void ShowCounts() {
        likes.setText(nbrLikes + " " + getString(Utility.getIsAr() ? R.string.likes_ar : R.string.likes_en));
        views.setText(nbrViews + " " + getString(Utility.getIsAr() ? R.string.views_ar : R.string.views_en));
    }

    /**
     * statCategory selects the branch in the callback. It is compared with the text of
     * OptionsField.NbrLikes, and every other category is treated as a view.
     */
    public void UpdateContentStat(String contentId, String contentType, final String statCategory, int Increase) {
        mobileApi.updateContentStat(contentId, contentType, statCategory, Increase, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String success) {
                // As in MediaDetails, the counts shown are the values from the intent plus one.
                boolean isStudies = "Studies".equals(from);
                // Example: from "Studies" with StudiesNewsActivity.selectedNews at 3 updates
                // element 3 of StudiesNewsActivity.customNewsDataList. The index must still point
                // at this item when the answer arrives.
                List<CustomNewsData> list = isStudies ? StudiesNewsActivity.customNewsDataList : NewsActivity.customNewsDataList;
                int selected = isStudies ? StudiesNewsActivity.selectedNews : NewsActivity.selectedNews;
                if (statCategory.equals(String.valueOf(OptionsField.NbrLikes))) {
                    isLiked = true;
                    fab.setColorFilter(ContextCompat.getColor(NewsDetails.this, R.color.colorPrimary));
                    // Stores the liked flag so that initView tints the fab and blocks the like on
                    // the next visit.
                    Utility.getInstance().setDataBykeyValue(NewsDetails.this, "news_likes" + customNewsData.getId(), "true");
                    // Example: getNbrLikes() of 4 shows 5 and writes 5 into the list. Because
                    // customNewsData itself is never changed, every later success also yields 5.
                    nbrLikes = count(customNewsData.getNbrLikes()) + 1;
                    list.get(selected).setNbrLikes(nbrLikes);
                } else {
                    nbrViews = count(customNewsData.getNbrViews()) + 1;
                    list.get(selected).setNbrViews(nbrViews);
                }
                ShowCounts();
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only a failed like releases the guard; a failed view increment is not retried.
                if (statCategory.equals(String.valueOf(OptionsField.NbrLikes))) isLiked = false;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow enabled in onCreate; it closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
