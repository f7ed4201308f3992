/*
 * Shows a full-screen, zoomable slideshow over a list of Image objects that arrives in the
 * fragment arguments as a JSON string under "listImages", starting at the index under "position".
 * onCreateView parses the list once, then loadImage and displayMetaInfo are called as a pair for
 * the index held in count. The next and prev labels move count by one within the list bounds.
 * Arguments must be set before the view is created.
 */
package tech.landato.SelectiveData.activity;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jsibbold.zoomage.ZoomageView;

import io.swagger.client.model.Image;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import tech.landato.SelectiveData.R;
import tech.landato.SelectiveData.utils.Utility;

public class SlideshowDialogFragment extends DialogFragment {
    List<Image> items;
    Type listType;
    private TextView lblCount,lblTitle;
    TextView prev,next;
    ZoomageView imageViewPreview;
    /**
     * Starting index read from the arguments; count is the index actually on screen and is shared
     * by both click listeners.
     */
    private int selectedPosition = 0;
    int count = 0;

    public static SlideshowDialogFragment newInstance() {
        SlideshowDialogFragment f = new SlideshowDialogFragment();
        return f;
    }

    public SlideshowDialogFragment() {

    }



    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.image_slider, container, false);
        lblCount = (TextView) v.findViewById(R.id.lbl_count);
        lblTitle = (TextView) v.findViewById(R.id.title);
        next = (TextView) v.findViewById(R.id.next);
        prev = (TextView) v.findViewById(R.id.prev);

        imageViewPreview = (ZoomageView) v.findViewById(R.id.image_preview);

        // getArguments() must be non-null here; a missing "position" key reads as 0.
        selectedPosition = getArguments().getInt("position");
        String json = getArguments().getString("listImages");
        Gson gson = new Gson();
        listType = new TypeToken<ArrayList<Image>>() {}.getType();
        items = gson.fromJson(json, listType);

        count = selectedPosition;
        loadImage(count);
        displayMetaInfo(count);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                // With 5 items count stops at 4. The pre-increment updates count before loadImage
                // reads it, so the image and the label stay on the same index.
                if(count<items.size()-1){
                    loadImage(++count);
                    displayMetaInfo(count);
                }
            }
        });
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                // At index 0 a tap on prev does nothing rather than wrapping to the last image.
                if(count>0){
                    loadImage(--count);
                    displayMetaInfo(count);
                }
            }
        });
        return v;
    }



    public void loadImage(int currentPosition) {
        Image image = items.get(currentPosition);
        String image_path="";
        // Relative paths are resolved to a full image URL
        if (!image.image.contains("http")){
            image_path = Utility.getInstance().getImage(getActivity(),image.image);
        }else {
            image_path = image.image;
        }

        // A half-size thumbnail is shown first while the full image loads, and both the source and
        // the transformed results are kept in the disk cache.
        Glide.with(getActivity()).load(image_path)
                .thumbnail(0.5f)
                .crossFade()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageViewPreview);

    }

    private void displayMetaInfo(int position) {
        // Shown one-based, e.g. position 0 of 3 items reads "1 of 3".
        lblCount.setText((position + 1) + " of " + items.size());

        Image image = items.get(position);

        lblTitle.setText(image.name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built, for the full-screen
        // no-title theme to take effect.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }
}
