/*
 * Shows one media gallery item that arrives as JSON in the "media" intent extra. The screen has an
 * auto-advancing slider of its main video or main image followed by its image media, a horizontal
 * row of its YouTube videos that open full screen, and its like count, view count and creation
 * date. Opening the item reports one view through MobileApi, and the floating button reports one
 * like. When a report succeeds, UpdateContentStat shows the received count plus one and writes the
 * same value into MediaFragment's static list at its selected index. The liked flag is stored
 * locally per item id, so an item stays liked on later visits.
 */
package tech.landato.SelectiveData.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;

import io.swagger.client.api.MobileApi;
import io.swagger.client.model.CustomMediaGalleryItemData;
import io.swagger.client.model.Image;
import io.swagger.client.model.MediaData;
import io.swagger.client.model.OptionsField;
import io.swagger.client.model.OptionsType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import tech.landato.SelectiveData.R;
import tech.landato.SelectiveData.activity.adapter.AdapterImageSlider;
import tech.landato.SelectiveData.activity.adapter.VideoMediaAdapter;
import tech.landato.SelectiveData.activity.fragments.MediaFragment;
import tech.landato.SelectiveData.utils.RecyclerItemClickListener;
import tech.landato.SelectiveData.utils.Tools;
import tech.landato.SelectiveData.utils.Utility;
import tech.landato.SelectiveData.utils.ViewAnimation;

public class MediaDetails extends AppCompatActivity {
    TextView title, likes, views, date;
    CustomMediaGalleryItemData customMediaGalleryItemData;
    ArrayList<MediaData> videoMediaData;
    VideoMediaAdapter videoMediaAdapter;
    RecyclerView videoList;
    LinearLayout videoCard;
    MobileApi mobileApi;
    /**
     * Gates the like button. It is set from the stored flag, on a tap, or on like success, and is
     * cleared only when a like request fails.
     */
    boolean isLiked = false;
    Gson gson;
    String json;
    private LinearLayout layout_dots;
    private AdapterImageSlider adapterImageSlider;
    /**
     * Holds the current slider step so onDestroy can remove its pending post. It stays null until
     * startAutoSlider runs.
     */
    private Runnable runnable = null;
    private Handler handler = new Handler();
    private ViewPager viewPager;
    private FloatingActionButton fab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both layouts must contain every id looked up below, or findViewById returns null and
        // later calls on those views fail.
        int layout = Utility.getIsAr() ? R.layout.activity_media_ar : R.layout.activity_media_en;
        setContentView(layout);
        // Must run before initView and before the click listener below, because both use the fab
        // field that this call assigns.
        iniComponent();

        initToolbar();

        mobileApi = new MobileApi();
        title = findViewById(R.id.title);
        likes = findViewById(R.id.likeTxt);
        views = findViewById(R.id.viewTxt);
        date = findViewById(R.id.date);
        videoList = findViewById(R.id.videoList);
        videoCard = findViewById(R.id.media);

        try {
            json = getIntent().getStringExtra("media");
            gson = new Gson();
            // Gson returns null for a null string, so a missing extra leaves the item null and
            // nothing is filled in. Malformed JSON, or any failure inside initView, is caught and
            // printed, which can leave the screen partly filled.
            customMediaGalleryItemData = gson.fromJson(json, CustomMediaGalleryItemData.class);
            if (customMediaGalleryItemData != null) {
                // A view is reported each time onCreate runs with a parsed item.
                UpdateContentStat(customMediaGalleryItemData.getId(), String.valueOf(OptionsType.Media), String.valueOf(OptionsField.NbrViews), 1);
                initView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener is attached even when parsing failed, but taps then send nothing because
        // the item is null.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isLiked becomes true from the stored "true" flag or when a like is sent, so
                // further taps send nothing; a failed request sets it back to false, so the next
                // tap tries again.
                if (!isLiked && customMediaGalleryItemData != null) {
                    isLiked = true;
                    UpdateContentStat(customMediaGalleryItemData.getId(), String.valueOf(OptionsType.Media), String.valueOf(OptionsField.NbrLikes), 1);
                }
            }
        });

    }

    public void initView() {

        // The key is "media_likes" followed by the item id. The default "" means the item has not
        // been liked on this device.
        String isLikedLocal = Utility.getInstance().getDataByKey(this, "media_likes" + customMediaGalleryItemData.getId(), "");


        if (isLikedLocal != null && isLikedLocal.equals("true")) {
            isLiked = true;
            // Liked state is shown by tinting the fab with colorPrimary, the same way the like
            // success handler does.
            fab.setSelected(false);
            fab.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        title.setText(Utility.getInstance().getValue(customMediaGalleryItemData.getTitle()));

        // Builds the slider from customMediaGalleryItemData, so it must run only after parsing
        // succeeds.
        initComponent();

        // Counts are shown as received. The success handlers later show the received value plus
        // one, so repeated successes do not add up.
        likes.setText(customMediaGalleryItemData.getNbrLikes() + " " + (Utility.getIsAr() ? getString(R.string.likes_ar) : getString(R.string.likes_en)));
        views.setText(customMediaGalleryItemData.getNbrViews() + " " + (Utility.getIsAr() ? getString(R.string.views_ar) : getString(R.string.views_en)));

        if (customMediaGalleryItemData.getCreationDate() != null) {
            Date createdDate = Utility.getInstance().parseDate(customMediaGalleryItemData.getCreationDate());
            String dateStr = Utility.getInstance().formatDate(createdDate);
            date.setText(dateStr);
        }

        videoMediaData = new ArrayList<>();
        if (customMediaGalleryItemData.getMedia() != null) {
            for (int i = 0; i < customMediaGalleryItemData.getMedia().size(); i++) {
                // Only non-image media whose provider equals "Youtube" exactly (case-sensitive) go
                // into the video row. Images are shown in the slider instead.
                if (!customMediaGalleryItemData.getMedia().get(i).getIsImage()) {
                    if (customMediaGalleryItemData.getMedia().get(i).getProvider().equals("Youtube")) {
                        videoMediaData.add(customMediaGalleryItemData.getMedia().get(i));
                    }
                }
            }
            if (videoMediaData.size() > 0) {
                videoCard.setVisibility(View.VISIBLE);
                boolean isAr = Utility.getIsAr();
                // reverseLayout follows isAr, so the row runs right to left in Arabic.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,isAr);
                videoList.setLayoutManager(linearLayoutManager);
                videoMediaAdapter = new VideoMediaAdapter(videoMediaData, this, null);
                videoList.setAdapter(videoMediaAdapter);
                // The position indexes videoMediaData, the filtered list, which is the same list
                // the adapter shows.
                videoList.addOnItemTouchListener(new RecyclerItemClickListener(this,new RecyclerItemClickListener.OnItemClickListener()  {
                        @Override
                        public void onItemClick(View view, int position) {
                            Intent intent = new Intent(MediaDetails.this,FullscreenActivity.class);
                            // FullscreenActivity receives only the id extracted from the video
                            // URL, under the extra "videoId".
                            intent.putExtra("videoId",Utility.getInstance().extractYTIdYoutube(videoMediaData.get(position).getUrl()));
                            startActivity(intent);
                        }
                    })
                );
            } else {
                videoCard.setVisibility(View.GONE);
            }
        }else {
            videoCard.setVisibility(View.GONE);
        }

    }

    /**
     * Records whether the fab is currently hidden. Each animation then runs once per change of
     * direction instead of on every scroll event.
     */
    boolean hide = false;
    private void iniComponent() {
        fab = findViewById(R.id.fab);
        NestedScrollView nestedScrollView = findViewById(R.id.nested_scroll_view);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // hide the fab while scrolling down, show it again when scrolling up
                if (scrollY >= oldScrollY) {
                    if (hide) {
                        return;
                    }
                    ViewAnimation.hideFab(fab);
                    hide = true;
                } else {
                    if (!hide) {
                        return;
                    }
                    ViewAnimation.showFab(fab);
                    hide = false;
                }
            }
        });
    }
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool);
        setSupportActionBar(toolbar);
        // A null title leaves the toolbar showing only the black back arrow.
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Drawable icon = getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp);
        icon.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(icon);

        Tools.setSystemBarColor(this, R.color.colorPrimaryDark);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_basic, menu);
        // Tints the icons of menu_basic white.
        Tools.changeMenuIconColor(menu, getResources().getColor(R.color.white));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            finish(); // close this activity
        }
        // After finish, the call still falls through to super and returns its result.
        return super.onOptionsItemSelected(item);
    }

    private void initComponent() {
        layout_dots = (LinearLayout) findViewById(R.id.layout_dots);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter starts empty and is filled by setItems below.
        adapterImageSlider = new AdapterImageSlider(this, new ArrayList<Image>());
        List<Image> imageList = new ArrayList<>();
        Image image = new Image();
        // The main video takes precedence over the main image, so at most one of them heads the
        // list. For example, main video V, main image M and media [image A, video B, image C] give
        // the slides V, A, C.
        if (customMediaGalleryItemData.getMainVideo() != null) {
            image.image = customMediaGalleryItemData.getMainVideo();
            image.isImage = false;
            image.name = Utility.getInstance().getValue(customMediaGalleryItemData.getTitle());
            imageList.add(image);
        } else if (customMediaGalleryItemData.getMainImage() != null) {
            image.image = customMediaGalleryItemData.getMainImage();
            image.isImage = true;
            image.name = Utility.getInstance().getValue(customMediaGalleryItemData.getTitle());
            imageList.add(image);
        }
        if (customMediaGalleryItemData.getMedia() != null)
            for (int i = 0; i < customMediaGalleryItemData.getMedia().size(); i++) {
                // Image media without a URL are skipped.
                if (customMediaGalleryItemData.getMedia() != null && customMediaGalleryItemData.getMedia().get(i).getIsImage() && customMediaGalleryItemData.getMedia().get(i).getUrl() != null) {
                    Image image1 = new Image();
                    image1.image = customMediaGalleryItemData.getMedia().get(i).getUrl();
                    image1.isImage = true;
                    image1.name = Utility.getInstance().getValue(customMediaGalleryItemData.getTitle());
                    imageList.add(image1);
                }
            }

        adapterImageSlider.setItems(imageList);
        viewPager.setAdapter(adapterImageSlider);
        viewPager.setCurrentItem(0);

        // Dots are drawn up front only when there are at least two slides. Later page changes
        // always redraw them.
        if (adapterImageSlider.getCount() > 1) {
            addBottomDots(layout_dots, adapterImageSlider.getCount(), 0);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                addBottomDots(layout_dots, adapterImageSlider.getCount(), position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The count is captured once here. With zero or one slide, the timer keeps firing and
        // resets to page 0.
        startAutoSlider(adapterImageSlider.getCount());
    }

    private void addBottomDots(LinearLayout layout_dots, int size, int current) {
        ImageView[] dots = new ImageView[size];

        // All dots are rebuilt on every page change. The 15-by-15 size and the margins are raw
        // pixels, not dp.
        layout_dots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(15, 15));
            layoutParams.setMargins(10, 0, 10, 0);
            dots[i].setLayoutParams(layoutParams);
            dots[i].setImageResource(R.drawable.shape_circle_outline);
            dots[i].setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
            layout_dots.addView(dots[i]);
        }

        // Skips highlighting when there are no slides. current comes from the same adapter, so it
        // stays below size.
        if (dots.length > 0) {
            dots[current].setImageResource(R.drawable.shape_circle);
            dots[current].setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        }
    }

    private void startAutoSlider(final int count) {
        runnable = new Runnable() {
            @Override
            public void run() {
                int pos = viewPager.getCurrentItem();
                pos = pos + 1;
                // Wraps to the first slide. For example, with count 3 the pages go 0, 1, 2, 0.
                if (pos >= count) pos = 0;
                viewPager.setCurrentItem(pos);
                // Reposts itself, so the next step comes 3000 ms after this one.
                handler.postDelayed(runnable, 3000);
            }
        };
        handler.postDelayed(runnable, 3000);
    }

    @Override
    protected void onDestroy() {
        // The slider reposts itself, so it stops with the screen.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }


    /**
     * Asks the server to add Increase to the given stat. The success branch is chosen by comparing
     * statCategory with the NbrLikes string, and any other category is treated as views.
     */
    public void UpdateContentStat(String contentId, String contentType, String statCategory, int Increase) {
        mobileApi.updateContentStat(contentId, contentType, statCategory, Increase, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String success) {
                if (statCategory.equals(String.valueOf(OptionsField.NbrLikes))) {
                    isLiked = true;
                    fab.setSelected(false);
                    fab.setColorFilter(ContextCompat.getColor(MediaDetails.this, R.color.colorPrimary));
                    Utility.getInstance().setDataBykeyValue(MediaDetails.this, "media_likes" + customMediaGalleryItemData.getId(), "true");
                    // Shows the received count plus one, whatever Increase was. For example, 12
                    // received likes display as 13.
                    likes.setText((customMediaGalleryItemData.getNbrLikes() + 1) + " " + (Utility.getIsAr() ? getString(R.string.likes_ar) : getString(R.string.likes_en)));
                    // Updates the entry at MediaFragment.selectedMedia, which is assumed to still
                    // be the item opened here. It then refreshes that fragment's adapter so its
                    // list shows the new count.
                    MediaFragment.mediaGalleryItemDataList.get(MediaFragment.selectedMedia).setNbrLikes(customMediaGalleryItemData.getNbrLikes() + 1);
                    MediaFragment.picturesAdapter.notifyDataSetChanged();

                } else {

                    views.setText((customMediaGalleryItemData.getNbrViews() + 1) + " " + (Utility.getIsAr() ? getString(R.string.views_ar) : getString(R.string.views_en)));
                    MediaFragment.mediaGalleryItemDataList.get(MediaFragment.selectedMedia).setNbrViews(customMediaGalleryItemData.getNbrViews() + 1);
                    MediaFragment.picturesAdapter.notifyDataSetChanged();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            // The fab and counts keep their current state; a failed like may be sent again.
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only like failures reset the flag. A failed view report changes nothing.
                if (statCategory.equals(String.valueOf(OptionsField.NbrLikes))) isLiked = false;
            }
        });

    }
}
