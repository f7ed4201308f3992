/*
 * Shows survey categories in a RecyclerView, one customcategory row per SurveyCategory with its
 * name passed through Utility.getValue. The selection highlight is not stored here: each bind
 * compares the row position with the static PrevSurveysActivity.pos and sets the row layout's
 * selected state. Taps go from the ViewHolder to the ItemListener with the category last bound to
 * that holder. For the highlight to move, the owner must change pos and have rows rebound, for
 * example through notifyDataSetChanged.
 */
package tech.landato.SelectiveData.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.swagger.client.model.SurveyCategory;

import java.util.ArrayList;

import tech.landato.SelectiveData.R;
import tech.landato.SelectiveData.activity.PrevSurveysActivity;
import tech.landato.SelectiveData.utils.Utility;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    /**
     * Held by reference; getItemCount reads its size on every call, so callers changing it must
     * notify the adapter.
     */
    ArrayList<SurveyCategory> stringArrayList;
    /**
     * May be null, in which case row taps are ignored; setListener can replace it at any time.
     */
    ItemListener listener;
    Activity activity;

    public CategoryAdapter(ArrayList<SurveyCategory> stringArrayList,Activity activity, ItemListener listener) {
        this.stringArrayList = stringArrayList;
        this.listener = listener;
        this.activity = activity;
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.customcategory, parent, false);

        // create ViewHolder

        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both branches set the state explicitly because holders are recycled; without the false
        // branch a reused row would keep an earlier highlight.
        if (position == PrevSurveysActivity.pos) {
            holder.lyn.setSelected(true);
        }else{
            holder.lyn.setSelected(false);
        }
        if (holder instanceof ViewHolder) {
            // A null entry skips setData, so the holder keeps the text and item from its previous
            // binding and a tap on it reports that earlier category.
            if (stringArrayList.get(position) != null) {
                holder.setData(stringArrayList.get(position),position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return stringArrayList.size();
    }


    public interface ItemListener {
        void onItemClick(SurveyCategory tab);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RelativeLayout lyn;
        public TextView title;
        /**
         * What onClick reports; null until setData first runs on this holder.
         */
        public SurveyCategory item;
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            title=(TextView)itemView.findViewById(R.id.tab_title);
            lyn=(RelativeLayout)itemView.findViewById(R.id.lyn);
        }
        public void setData(SurveyCategory item, int position) {
            this.item=item;
            if(item != null){

                title.setText(Utility.getInstance().getValue(item.getName()));


            }
        }
        @Override
        public void onClick(View view) {
            // Guarded so taps before a listener is set do nothing.
            if(listener != null){
                listener.onItemClick(item);
            }
        }
    }
}
