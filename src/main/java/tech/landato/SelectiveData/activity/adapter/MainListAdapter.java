/*
 * RecyclerView adapter that shows one ad image per row from a list of CustomAdvertismentData. Each
 * bind resolves the ad's image path into a URL through Utility and hands it to Glide.
 */
package tech.landato.SelectiveData.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import io.swagger.client.model.CustomAdvertismentData;

import java.util.List;

import tech.landato.SelectiveData.R;
import tech.landato.SelectiveData.utils.Tools;
import tech.landato.SelectiveData.utils.Utility;

/**
 * The main ads list of SurveyFragment: one ad image per row.
 */
public class MainListAdapter extends RecyclerView.Adapter<MainListAdapter.ViewHolder> {
    Activity activity;
    List<CustomAdvertismentData> advertismentDataList;

    /**
     * The list is kept by reference, and getItemCount reads its size on each call.
     */
    public MainListAdapter(Activity activity, List<CustomAdvertismentData> advertismentDataList) {
        this.activity = activity;
        this.advertismentDataList = advertismentDataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_main_ad, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getImage leaves absolute http URLs as they are and prefixes relative paths with the API
        // base path. Glide then loads the result with no disk cache, so the image is fetched again
        // after it leaves memory.
        Tools.displayImageViewOriginal(activity, holder.image,
                Utility.getInstance().getImage(activity, advertismentDataList.get(position).getAdvImage()));
    }

    @Override
    public int getItemCount() {
        return advertismentDataList.size();
    }

    /**
     * Caches the mainAdImage view so binding does not look it up again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.mainAdImage);
        }
    }
}
