/*
 * Adapter for a ListView dialog that shows each string of the given list as one item_alert row,
 * aligned to the app language.
 */
package tech.landato.SelectiveData.activity.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import tech.landato.SelectiveData.R;
import tech.landato.SelectiveData.utils.Utility;

/**
 * One text row per string, for the choice lists shown in alert_listview dialogs.
 */
public class AlertListAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> stringArrayList;

    /**
     * The list is kept by reference, so changes to it appear after the adapter is told the data
     * changed.
     */
    public AlertListAdapter(Context context, ArrayList<String> stringArrayList) {
        this.context = context;
        this.stringArrayList = stringArrayList;
    }

    @Override
    public int getCount() {
        return stringArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return stringArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as given; item_alert is inflated only when the list has none to
        // offer.
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_alert, parent, false);
        TextView text = convertView.findViewById(R.id.alertText);
        // The alignment is set on every bind, so recycled rows follow the current language: right
        // for Arabic, left otherwise.
        text.setGravity(Gravity.CENTER_VERTICAL | (Utility.getIsAr() ? Gravity.RIGHT : Gravity.LEFT));
        text.setText(stringArrayList.get(position));
        return convertView;
    }
}
