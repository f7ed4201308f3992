/*
 * Shows a list of `MediaData` items as video thumbnails in a `RecyclerView`. Each row derives a
 * thumbnail address from the item's URL: a YouTube address through `VideoUtils` for the "Youtube"
 * provider, otherwise a Vimeo CDN address built from the video id. It loads the image with
 * `Tools.displayImageViewOriginal`, and a tap on a row hands the bound item to the `ItemListener`.
 * `retriveVideoFrameFromVideo` separately pulls a single frame out of a video with
 * `MediaMetadataRetriever`.
 */
package tech.landato.SelectiveData.activity.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.swagger.client.model.MediaData;

import java.util.ArrayList;
import java.util.HashMap;

import tech.landato.SelectiveData.R;
import tech.landato.SelectiveData.utils.Tools;
import tech.landato.SelectiveData.utils.VideoUtils;

public class VideoMediaAdapter extends RecyclerView.Adapter<VideoMediaAdapter.ViewHolder> {

    /**
     * This is the caller's list instance as passed in, so `remove`, `addItems` and the caller all
     * change the same list.
     */
    ArrayList<MediaData> mediaDataArrayList;
    Activity activity;

    ItemListener listener;

    /**
     * Only the backing list changes here; the caller must notify the adapter so the `RecyclerView`
     * redraws with the new positions.
     */
    public void remove(int position){
        mediaDataArrayList.remove(position);
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    public interface ItemListener {
        void onItemClick(MediaData mediaData);
    }

    public VideoMediaAdapter(ArrayList<MediaData> mediaDataArrayList, Activity activity, ItemListener listener) {
        this.mediaDataArrayList = mediaDataArrayList;
        this.listener = listener;
        this.activity= activity;
    }

    @Override
    public VideoMediaAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoMediaAdapter.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_list_item, parent, false));
    }

    /**
     * The new items are appended after the existing ones; as with `remove`, the adapter must be
     * notified afterwards.
     */
    public void addItems(ArrayList<MediaData> mediaDataArrayList) {
        this.mediaDataArrayList.addAll(mediaDataArrayList);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // A null entry is skipped, so its row keeps the item and thumbnail it was last bound to.
        if (mediaDataArrayList.get(position) != null) {
            viewHolder.setData(mediaDataArrayList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mediaDataArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public MediaData item;
        public ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            image = itemView.findViewById(R.id.image);
        }


        /**
         * Picks the thumbnail source from the provider and URL; a null item or null URL leaves the
         * image cleared.
         */
        public void setData(MediaData item) {
            this.item = item;
            // A recycled row drops the thumbnail of the video it showed before.
            Glide.clear(image);

            // loading video thumbnail images
            if (item != null) {
                if(item.getUrl() != null)
                {
                    // `getProvider()` must not be null once a URL is present, and the comparison
                    // is case-sensitive, so only exactly "Youtube" takes this branch.
                    if(item.getProvider().equals("Youtube"))
                    {
                        Tools.displayImageViewOriginal(activity,image, VideoUtils.getYouTubeThumbnailUrl(item.getUrl()));
                    }
                    else
                    {
                        /*vimeo config */
                        String vimeoBaseURL = "https://i.vimeocdn.com/video/";
                        String vimeoImageExtension = ".jpg";

                        // URLs that are not Vimeo either leave the image empty.
                        if (VideoUtils.isVimeoUrl(item.getUrl())) {
                            String videoId = VideoUtils.getVimeoVideoId(item.getUrl());
                            // The video id sits between the base and the extension, so an id of
                            // 12345 gives the base followed by 12345.jpg.
                            String thumbUrl = vimeoBaseURL + videoId + vimeoImageExtension;
                            Tools.displayImageViewOriginal(activity,image, thumbUrl);
                        }
                        /*vimeo config */
                    }
                }
            }
        }



        @Override
        public void onClick(View view) {
            // Passes whichever item this row was last bound to; before any `setData` call that is
            // null.
            if (listener != null) listener.onItemClick(item);
        }

    }

    /**
     * Uses `getFrameAtTime`, which takes microseconds, so 1 asks for the frame at the very start;
     * `OPTION_CLOSEST` may return a non-key frame. Any exception is rethrown as a `Throwable`
     * carrying the original message, and the retriever is released in `finally` on both paths. The
     * result may be null when no frame can be produced.
     */
    public Bitmap retriveVideoFrameFromVideo(String videoPath) throws Throwable
    {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try
        {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // The overload with a header map accepts network URLs; the empty map adds no request
            // headers.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            else
                mediaMetadataRetriever.setDataSource(videoPath);
            bitmap = mediaMetadataRetriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // The original message is appended with no separator.
            throw new Throwable("Exception in retriveVideoFrameFromVideo(String videoPath)"+ e.getMessage());
        }
        finally
        {
            if (mediaMetadataRetriever != null)
            {
                mediaMetadataRetriever.release();
            }
        }
        return bitmap;
    }

}
