/*
 * RecyclerView adapter that shows news category names as selectable tabs and passes the tapped
 * CategoryNewsData to an ItemListener. Which tab looks selected is decided at bind time by
 * comparing the row position with the static NewsActivity.pos.
 */
package tech.landato.SelectiveData.activity.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.swagger.client.model.CategoryNewsData;

import java.util.List;

import tech.landato.SelectiveData.R;
import tech.landato.SelectiveData.activity.NewsActivity;
import tech.landato.SelectiveData.utils.Utility;

/**
 * RecyclerView adapter for news category tabs. The highlighted row follows the static
 * NewsActivity.pos.
 */
public class StringAdapter extends RecyclerView.Adapter<StringAdapter.ViewHolder> {
    List<CategoryNewsData> stringArrayList;
    ItemListener listener;
    Activity activity;

    public StringAdapter(List<CategoryNewsData> stringArrayList, Activity activity, ItemListener listener) {
        this.stringArrayList = stringArrayList;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.customcategory, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The highlight moves only when rows are bound again. Changing NewsActivity.pos alone
        // redraws nothing until the adapter is told its data changed.
        holder.lyn.setSelected(position == NewsActivity.pos);
        // Selection is set before the text, and both are set on every bind, so a recycled row
        // never keeps the state of its earlier position.
        holder.setData(stringArrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return stringArrayList.size();
    }

    public interface ItemListener {
        void onItemClick(CategoryNewsData tab);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RelativeLayout lyn;
        public TextView title;
        public CategoryNewsData item;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            title = (TextView) itemView.findViewById(R.id.tab_title);
            lyn = (RelativeLayout) itemView.findViewById(R.id.lyn);
        }

        public void setData(CategoryNewsData item) {
            this.item = item;
            // A null category entry shows an empty tab instead of throwing.
            title.setText(item == null ? "" : Utility.getInstance().getValue(item.getName()));
        }

        @Override
        public void onClick(View view) {
            // Passes the bound category, which is null for a null list entry, so the listener must
            // accept null.
            if (listener != null) {
                listener.onItemClick(item);
            }
        }
    }
}
