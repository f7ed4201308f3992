/*
 * Static entry animations for list rows, chosen by type. A zero or positive position adds a delay
 * that grows with the position, and -1 starts at once. NONE and any unknown type leave the view as
 * it is.
 */
package tech.landato.SelectiveData.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Row entry animations. position -1 animates without the staggered delay.
 */
public class ItemAnimation {
    public static final int NONE = 0;
    public static final int BOTTOM_UP = 1;
    public static final int FADE_IN = 2;

    private static final long DURATION = 500;

    public static void animate(View view, int position, int type) {
        switch (type) {
            case BOTTOM_UP:
                animateBottomUp(view, position);
                break;
            case FADE_IN:
                animateFadeIn(view, position);
                break;
        }
    }

    private static long delay(int position) {
        // Example: position 2 waits (2 + 1) × 150 = 450 ms, and the fade-in halves that to 225 ms.
        return position == -1 ? 0 : (position + 1) * 150L;
    }

    private static void animateBottomUp(View view, int position) {
        // The row is moved down and made transparent before the animation starts, so it stays
        // hidden during the start delay.
        view.setTranslationY(800f);
        view.setAlpha(0f);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator translate = ObjectAnimator.ofFloat(view, "translationY", 800f, 0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        animatorSet.playTogether(translate, alpha);
        animatorSet.setStartDelay(delay(position));
        animatorSet.setDuration(DURATION);
        animatorSet.start();
    }

    private static void animateFadeIn(View view, int position) {
        view.setAlpha(0f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        alpha.setStartDelay(delay(position) / 2);
        alpha.setDuration(DURATION);
        alpha.start();
    }
}
