/*
 * RecyclerView adapter for media gallery rows. It binds each CustomMediaGalleryItemData to an
 * item_picture view and reports taps to an OnItemClickListener with the view, the item and its
 * adapter position. firstImage picks the picture source in a fixed order of preference, and Tools
 * loads it through Glide.
 */
package tech.landato.SelectiveData.activity.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.swagger.client.model.CustomMediaGalleryItemData;
import io.swagger.client.model.MediaData;

import java.util.List;

import tech.landato.SelectiveData.R;
import tech.landato.SelectiveData.utils.Tools;
import tech.landato.SelectiveData.utils.Utility;
import tech.landato.SelectiveData.utils.VideoUtils;

/**
 * Media gallery rows: first picture (main image, else the first image of the media, else the
 * main video's thumbnail), title, likes and views.
 */
public class PicturesAdapter extends RecyclerView.Adapter<PicturesAdapter.ViewHolder> {
    List<CustomMediaGalleryItemData> items;
    Activity activity;
    OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, CustomMediaGalleryItemData obj, int position);
    }

    public PicturesAdapter(List<CustomMediaGalleryItemData> items, Activity activity, OnItemClickListener listener) {
        this.items = items;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final CustomMediaGalleryItemData item = items.get(position);
        holder.title.setText(Utility.getInstance().getValue(item.getTitle()));
        // The count is joined as is to the localized word, so a count of 12 shows as 12 followed
        // by the likes text.
        holder.likes.setText(item.getNbrLikes() + " " + activity.getString(Utility.getIsAr() ? R.string.likes_ar : R.string.likes_en));
        holder.views.setText(item.getNbrViews() + " " + activity.getString(Utility.getIsAr() ? R.string.views_ar : R.string.views_en));
        String url = firstImage(item);
        // When no source is found, no image load is started for this row.
        if (url != null)
            Tools.displayImageViewOriginal(activity, holder.image, url);
        // The click handler is replaced on each bind so that it captures the item now shown. The
        // position is read at click time, so it follows later moves in the adapter and can be
        // RecyclerView.NO_POSITION.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onItemClick(view, item, holder.getAdapterPosition());
            }
        });
    }

    /**
     * Preference order: a non-null main image, then the first media entry marked as an image with
     * a non-null url, then the YouTube thumbnail of the main video. If none applies, it returns
     * null. Boolean.TRUE.equals treats a null isImage as not an image.
     */
    private String firstImage(CustomMediaGalleryItemData item) {
        if (item.getMainImage() != null)
            return Utility.getInstance().getImage(activity, item.getMainImage());
        if (item.getMedia() != null)
            for (MediaData mediaData : item.getMedia())
                if (Boolean.TRUE.equals(mediaData.getIsImage()) && mediaData.getUrl() != null)
                    return Utility.getInstance().getImage(activity, mediaData.getUrl());
        if (item.getMainVideo() != null)
            return VideoUtils.getYouTubeThumbnailUrl(item.getMainVideo());
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView title, likes, views;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.pictureImage);
            title = itemView.findViewById(R.id.pictureTitle);
            likes = itemView.findViewById(R.id.pictureLikes);
            views = itemView.findViewById(R.id.pictureViews);
            // Only the title follows the language alignment; the likes and views keep their layout
            // gravity.
            title.setGravity(Gravity.CENTER_VERTICAL | (Utility.getIsAr() ? Gravity.RIGHT : Gravity.LEFT));
        }
    }
}
