/*
 * Feeds a ViewPager with one slide per advertisement, each inflated from the shared slider layout
 * with the video overlay hidden and the ad image loaded through Utility and Tools. instantiateItem
 * builds the page, attaches it to the pager and returns the root view itself as the page key,
 * which isViewFromObject compares by identity and destroyItem removes again. Tapping a slide
 * dispatches on the ad's action type to the browser, the image viewer activity or the phone
 * dialer. The activity given to the constructor supplies the inflater and launches every intent.
 */
package tech.landato.SelectiveData.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.balysv.materialripple.MaterialRippleLayout;

import io.swagger.client.model.CustomAdvertismentData;

import java.util.List;

import tech.landato.SelectiveData.R;
import tech.landato.SelectiveData.activity.ActivityDisplayImage;
import tech.landato.SelectiveData.utils.Tools;
import tech.landato.SelectiveData.utils.Utility;

public class AdapterAdsImageSlider extends PagerAdapter {

    Activity act;
    /**
     * Held by reference as passed in; getCount reads its size on every call and instantiateItem
     * indexes it directly by page position.
     */
    private List<CustomAdvertismentData> items;
    /**
     * Overwritten on every instantiateItem call, so after several pages are built these point only
     * at the most recently inflated page; the click handler relies on the captured ad data, not on
     * these fields.
     */
    ImageView image;
    ImageView imageYoutube;

    public AdapterAdsImageSlider(Activity act, List<CustomAdvertismentData> items) {
        this.act = act;
        this.items = items;
    }



    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast requires the root of item_slider_image to be a RelativeLayout; any other root
        // type throws ClassCastException here and in destroyItem.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final CustomAdvertismentData data = items.get(position);
        LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.item_slider_image, container, false);
        image = (ImageView) v.findViewById(R.id.image);
        imageYoutube = (ImageView) v.findViewById(R.id.image_1);
        // Ads never show the play overlay, unlike the mixed gallery slider that reuses this
        // layout.
        imageYoutube.setVisibility(View.GONE);
        MaterialRippleLayout lyt_parent = (MaterialRippleLayout) v.findViewById(R.id.lyt_parent);
        String image1 = Utility.getInstance().getImage(act,data.getAdvImage());
        Tools.displayImageViewOriginal(act, image, image1);
        lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty action type makes the tap do nothing.
                if(data.getActionType() != null && !data.getActionType().isEmpty()) {
                    // Matching is case-insensitive through toUpperCase, so "url" and "Website"
                    // both count; the action must also start with "http", otherwise nothing opens.
                    if (data.getActionType().toUpperCase().equals("WEBSITE") || data.getActionType().toUpperCase().equals("URL")) {
                        if (data.getAction() != null && data.getAction().startsWith("http")) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getAction()));
                            act.startActivity(browserIntent);
                        }
                    } else if (data.getActionType().toUpperCase().equals("IMAGE")) {
                        Intent intent;
                        intent = new Intent(act, ActivityDisplayImage.class);
                        // The raw action string is passed unchecked as the image address.
                        intent.putExtra("imageUrl", data.getAction());
                        act.startActivity(intent);
                    } else if (data.getActionType().toUpperCase().equals("MOBILENUMBER")) {
                        // The action is appended to a tel: scheme, e.g. "12345" becomes tel:12345;
                        // ACTION_DIAL only prefills the dialer and places no call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.getAction()));
                        act.startActivity(intent);
                    }
                }
            }
        });
        ((ViewPager) container).addView(v);
        // Returning the inflated view as the key is what lets isViewFromObject match it by
        // identity.
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }


}
