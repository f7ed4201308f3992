/*
 * Feeds a ViewPager with a mixed gallery of Image entries, each page showing either the image
 * itself or a YouTube thumbnail with the play overlay visible, chosen by the entry's isImage flag.
 * instantiateItem inflates the page, fills it, wires the tap handler, attaches it and returns the
 * view as the key used by isViewFromObject and destroyItem. Tapping an image opens a slideshow
 * dialog over only the image entries, passed as JSON together with the tapped image's index in
 * that filtered list; tapping a video starts a fullscreen activity with the video id. setItems
 * swaps the list and notifies the pager.
 */
package tech.landato.SelectiveData.activity.adapter;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.balysv.materialripple.MaterialRippleLayout;
import com.google.gson.Gson;

import io.swagger.client.model.Image;

import java.util.ArrayList;
import java.util.List;

import tech.landato.SelectiveData.R;
import tech.landato.SelectiveData.activity.FullscreenActivity;
import tech.landato.SelectiveData.activity.SlideshowDialogFragment;
import tech.landato.SelectiveData.utils.Tools;
import tech.landato.SelectiveData.utils.Utility;

public class AdapterImageSlider extends PagerAdapter {

    Activity act;
    private List<Image> items;
    ImageView image;
    ImageView imageYoutube;

    public AdapterImageSlider(Activity act, List<Image> items) {
        this.act = act;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged so the pager re-reads getCount;
     * since getItemPosition is not overridden, PagerAdapter's default reports existing pages
     * unchanged and they keep their old content.
     */
    public void setItems(List<Image> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Final so the click listener captures this page's entry rather than reading the list
        // again by position.
        final Image o = items.get(position);
        LayoutInflater inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.item_slider_image, container, false);
        image = (ImageView) v.findViewById(R.id.image);
        imageYoutube = (ImageView) v.findViewById(R.id.image_1);
        if(o.isImage) {
            imageYoutube.setVisibility(View.GONE);
            // Images resolve their path through Utility.getImage, the same way advertisement
            // slides do.
            String image1 = Utility.getInstance().getImage(act,o.image);
            Tools.displayImageViewOriginal(act, image, image1);
        }else{
            imageYoutube.setVisibility(View.VISIBLE);
            String image1 = "http://i.ytimg.com/vi/" + (o.image.startsWith("http") ? Utility.getInstance().extractYTIdYoutube(o.image) : o.image) + "/hqdefault.jpg";
            Tools.displayImageViewOriginal(act, image, image1);
        }
        MaterialRippleLayout lyt_parent = (MaterialRippleLayout) v.findViewById(R.id.lyt_parent);
        lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(o.isImage) {
                    Gson gson = new Gson();
                    // The filter keeps list order, e.g. items [video, imgA, video, imgB] yield
                    // [imgA, imgB], so tapping imgB at page 3 later gives selected 1.
                    List<Image> listImages = new ArrayList<>();
                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).isImage)
                            listImages.add(items.get(i));
                    }
                    // The filtered list travels as a JSON string stored under "listImages"; the
                    // dialog must parse it back with the same Image shape.
                    String messages = gson.toJson(listImages);
                    // position counts videos too, so the tapped image is looked up in the filtered list.
                    int selected = listImages.indexOf(o);
                    // indexOf matches with equals; o is itself in listImages, so it is found,
                    // though an earlier entry that compares equal to it would win.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("listImages", messages);
                    bundle.putInt("position", selected);
                    // Uses the framework FragmentManager because the dialog is an
                    // android.app.DialogFragment, not an androidx one.
                    FragmentTransaction ft = act.getFragmentManager().beginTransaction();
                    DialogFragment newFragment = SlideshowDialogFragment.newInstance();
                    newFragment.setArguments(bundle);
                    newFragment.show(ft, "slideshow");
                }else{
                    Intent intent = new Intent(act,FullscreenActivity.class);
                    // Applies the same link-or-id rule as the thumbnail, so the fullscreen screen
                    // receives what extractYTIdYoutube returns for links and the raw value
                    // otherwise.
                    intent.putExtra("videoId", o.image.startsWith("http") ? Utility.getInstance().extractYTIdYoutube(o.image) : o.image);
                    act.startActivity(intent);
                }
            }
        });
        ((ViewPager) container).addView(v);
        // The view doubles as the page key checked in isViewFromObject.
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);
    }


}
