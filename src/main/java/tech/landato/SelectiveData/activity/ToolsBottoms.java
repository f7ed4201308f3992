/*
 * Rebuilds a row of page indicator dots inside a LinearLayout, one per page, with the dot at the
 * current index filled and the rest outlined.
 */
package tech.landato.SelectiveData.activity;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import tech.landato.SelectiveData.R;

/**
 * Page indicator dots, called as ToolsBottoms.Companion.addBottomDots(...).
 */
public class ToolsBottoms {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * All children are removed first, so calling it again on each page change replaces the
         * dots rather than adding more. A size of 0 leaves the layout empty, and a current index
         * outside 0 to size-1 leaves every dot outlined.
         */
        public void addBottomDots(Activity activity, LinearLayout layout_dots, int size, int current) {
            ImageView[] dots = new ImageView[size];

            layout_dots.removeAllViews();
            for (int i = 0; i < dots.length; i++) {
                dots[i] = new ImageView(activity);
                // The 15 by 15 size and the 10 side margins are raw pixels, not dp.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(15, 15));
                layoutParams.setMargins(10, 0, 10, 0);
                dots[i].setLayoutParams(layoutParams);
                dots[i].setImageResource(i == current ? R.drawable.shape_circle : R.drawable.shape_circle_outline);
                // Both shapes get the same colorPrimary tint, so only the fill tells the current
                // page apart.
                dots[i].setColorFilter(ContextCompat.getColor(activity, R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
                layout_dots.addView(dots[i]);
            }
        }
    }
}
