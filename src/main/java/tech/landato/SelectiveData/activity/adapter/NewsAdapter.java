/*
 * RecyclerView adapter for news rows. It binds each CustomNewsData to an item_news view and passes
 * row taps to an ItemListener. The same list and binding also drive the entry animation. Each
 * position animates at most once, and only the first time it appears beyond the highest position
 * seen so far. Rows bound before the user first scrolls get a staggered delay based on their
 * position; later rows animate at once.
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

import io.swagger.client.model.CustomNewsData;

import java.util.List;

import tech.landato.SelectiveData.R;
import tech.landato.SelectiveData.utils.ItemAnimation;
import tech.landato.SelectiveData.utils.Tools;
import tech.landato.SelectiveData.utils.Utility;

/**
 * News rows: main image, title and date, animated in with the given ItemAnimation type.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {
    List<CustomNewsData> customNewsDataList;
    Activity activity;
    ItemListener listener;
    private int animation_type;
    /**
     * Starts at -1 so that position 0 is also animated on its first bind.
     */
    private int lastPosition = -1;
    /**
     * True until the first scroll state change. While true, the position is passed to
     * ItemAnimation for a staggered delay; afterwards -1 is passed for no delay.
     */
    private boolean on_attach = true;

    public interface ItemListener {
        void onItemClick(CustomNewsData news);
    }

    public NewsAdapter(List<CustomNewsData> customNewsDataList, Activity activity, ItemListener listener, int animation_type) {
        this.customNewsDataList = customNewsDataList;
        this.activity = activity;
        this.listener = listener;
        this.animation_type = animation_type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_news, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setData(customNewsDataList.get(position));
        setAnimation(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return customNewsDataList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Any scroll state change, including a return to idle, clears on_attach for good. Nothing
        // sets it back to true.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                on_attach = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Example with BOTTOM_UP: the first bind of rows 0 to 2 gives delays of 150, 300 and 450 ms.
     * After a scroll, row 3 appears with no delay. Scrolling back to row 1 animates nothing,
     * because 1 is not above lastPosition.
     */
    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            ItemAnimation.animate(viewToAnimate, on_attach ? position : -1, animation_type);
            lastPosition = position;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CustomNewsData item;
        public ImageView image;
        public TextView title, date;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            image = itemView.findViewById(R.id.newsImage);
            title = itemView.findViewById(R.id.newsTitle);
            date = itemView.findViewById(R.id.newsDate);
            // The gravity is fixed once when the holder is created, so a recycled holder keeps the
            // language that was active at that time.
            int gravity = Gravity.CENTER_VERTICAL | (Utility.getIsAr() ? Gravity.RIGHT : Gravity.LEFT);
            title.setGravity(gravity);
            date.setGravity(gravity);
        }

        public void setData(CustomNewsData item) {
            this.item = item;
            title.setText(Utility.getInstance().getValue(item.getTitle()));
            // formatDate returns an empty string for a null date, so rows without a date show
            // nothing.
            date.setText(Utility.getInstance().formatDate(item.getCreationDate()));
            // The image is made VISIBLE again because a recycled holder may have been hidden by an
            // earlier row without an image.
            if (item.getMainImage() != null && !item.getMainImage().isEmpty()) {
                image.setVisibility(View.VISIBLE);
                Tools.displayImageViewOriginal(activity, image, Utility.getInstance().getImage(activity, item.getMainImage()));
            } else {
                image.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View view) {
            // Reports the item from the last setData; clicks are dropped when no listener was
            // given.
            if (listener != null) {
                listener.onItemClick(item);
            }
        }
    }
}
