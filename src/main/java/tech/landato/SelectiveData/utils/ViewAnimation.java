/*
 * Slides a floating button down out of place and back with 300 ms view animations.
 */
package tech.landato.SelectiveData.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewAnimation {

    public static void hideFab(View fab) {
        // Twice the height plus any bottom margin, so a 56 px button with a 16 px margin moves 128
        // px down.
        int moveY = 2 * fab.getHeight();
        if (fab.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)
            moveY += ((ViewGroup.MarginLayoutParams) fab.getLayoutParams()).bottomMargin;
        fab.animate().translationY(moveY).setDuration(300).start();
    }

    public static void showFab(View fab) {
        fab.animate().translationY(0).setDuration(300).start();
    }
}
