/*
 * Lists MobileSurvey entries in a RecyclerView, inflating the Arabic or English cell layout
 * according to Utility.getIsAr and filling each row with the description and the start and end
 * dates formatted by Utility. Binding also runs an entrance animation for any position beyond the
 * furthest one animated so far, passing a stagger index only until the list is first scrolled. Row
 * taps go through ViewHolder.onClick to the ItemListener. The adapter also keeps a set of unfolded
 * positions with toggle helpers, holds a request-button listener for callers, and offers a
 * countdown helper that writes the remaining time into a TextView each second.
 */
package tech.landato.SelectiveData.activity.adapter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.swagger.client.model.MobileSurvey;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tech.landato.SelectiveData.R;
import tech.landato.SelectiveData.utils.ItemAnimation;
import tech.landato.SelectiveData.utils.Utility;

public class FoldingCellListAdapter extends  RecyclerView.Adapter<FoldingCellListAdapter.ViewHolder>
{
    /**
     * Stores positions, not surveys; registerToggle flips membership, so calling it twice for
     * position 3 adds then removes it.
     */
    private HashSet<Integer> unfoldedIndexes = new HashSet<>();
    private View.OnClickListener defaultRequestBtnClickListener;
    ItemListener listener;
    Activity activity;
    /**
     * Private and never reassigned, so every animate call passes ItemAnimation.NONE.
     */
    private int animation_type = ItemAnimation.NONE;
    /**
     * Starts at -1 so the first bind, at position 0, is animated.
     */
    private int lastPosition = -1;
    /**
     * True until the attached list first changes scroll state; while true, each animation gets its
     * position as index.
     */
    private boolean on_attach = true;
    List<MobileSurvey> mobileSurveyList;
    public FoldingCellListAdapter(Activity activity, List<MobileSurvey> mobileSurveyList) {
        this.activity = activity;
        this.mobileSurveyList = mobileSurveyList;

    }

    public void registerToggle(int position) {
        if (unfoldedIndexes.contains(position))
            registerFold(position);
        else
            registerUnfold(position);
    }

    public void registerFold(int position) {
        // The int autoboxes to Integer and HashSet.remove(Object) deletes by value; a position not
        // in the set is a no-op.
        unfoldedIndexes.remove(position);
    }

    public void registerUnfold(int position) {
        unfoldedIndexes.add(position);
    }

    public View.OnClickListener getDefaultRequestBtnClickListener() {
        return defaultRequestBtnClickListener;
    }

    public void setDefaultRequestBtnClickListener(View.OnClickListener defaultRequestBtnClickListener) {
        this.defaultRequestBtnClickListener = defaultRequestBtnClickListener;
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemLayoutView;
        // Checked only when a holder is created, so holders made before a language change keep
        // their old layout when recycled.
        if(Utility.getIsAr())
        itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.user_cell_ar, parent, false);
        else
            itemLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.user_cell_en, parent, false);
        // create ViewHolder

        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            // A null entry skips setData, leaving the recycled row's previous text and item, but
            // the animation still runs below.
            if (mobileSurveyList.get(position) != null) {
                holder.setData(mobileSurveyList.get(position));
            }

            setAnimation(holder.itemView, position);
        }
    }

    @Override
    public int getItemCount() {
        return mobileSurveyList.size();
    }
    public interface ItemListener {
        void onItemClick(MobileSurvey mobileSurvey);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView title,startDateTxt, endDateTxt;
        MobileSurvey item;
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            title=(TextView)itemView.findViewById(R.id.title);
            startDateTxt=(TextView)itemView.findViewById(R.id.fromValue);
            endDateTxt=(TextView)itemView.findViewById(R.id.ToValue);
        }
        public void setData(MobileSurvey item) {
            this.item=item;
            if(item != null){
                title.setText(Utility.getInstance().getValue(item.getDescription()));

                // Both dates go through the same formatter, so start and end share one display
                // format.
                startDateTxt.setText(Utility.getInstance().formatDate(item.getStartDate()));
                endDateTxt.setText(Utility.getInstance().formatDate(item.getEndDate()));
            }
        }
        @Override
        public void onClick(View view) {
            // item is whatever setData last stored, so a tap reports the survey currently bound to
            // this row.
            if(listener != null){
                listener.onItemClick(item);
            }
        }
    }
    /**
     * Takes a duration in seconds and counts down in whole seconds; a null duration throws
     * NullPointerException when unboxed for Math.round.
     */
    public void Timer(TextView compteur, Double duration) {

        // Math.round rounds half up, e.g. 2.5 becomes 3 seconds, i.e. 3000 ms.
        long duration1 = Math.round(duration)*1000;

        // The timer is not stored, so nothing here can cancel it; it keeps writing to the TextView
        // until it finishes.
        new CountDownTimer(duration1, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The day form is used only while at least 24 hours remain; each field subtracts
                // the larger units already shown, e.g. 90061000 ms prints "01 Days 01:01:01".
                if (TimeUnit.MILLISECONDS.toDays(millisUntilFinished) > 0) {
                    String hms = String.format("%02d Days %02d:%02d:%02d",
                            TimeUnit.MILLISECONDS.toDays(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished) -
                                    java.util.concurrent.TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                    java.util.concurrent.TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                    java.util.concurrent.TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

                    compteur.setText(hms);
                } else {

                    // Below a day the hours field is the total hours, e.g. 3725000 ms prints
                    // "01:02:05".
                    String hms = String.format("%02d:%02d:%02d",
                            TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                                    java.util.concurrent.TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                    java.util.concurrent.TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));

                    compteur.setText(hms);
                }
            }

            @Override
            public void onFinish() {

                // At zero the view is hidden rather than left showing a final value.
                compteur.setVisibility(View.GONE);

            }

        }.start();
    }



    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        // Any scroll state change turns on_attach off for good, so only the first screenful gets
        // stagger indices.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                on_attach = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        super.onAttachedToRecyclerView(recyclerView);
    }

    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            // After the first scroll -1 is passed instead of the position as the index given to
            // ItemAnimation.animate.
            ItemAnimation.animate(viewToAnimate, on_attach ? position : -1, animation_type);
            // lastPosition only grows, so rows revisited while scrolling back up are not animated
            // again.
            lastPosition = position;
        }
    }

}
