/*
 * Custom view that draws a faint full circle with a ring over it covering a percentage, and the
 * rounded value with a suffix string in the centre. setProgress animates the drawn value from 0 to
 * the target over 800 ms. Each frame stores the value, notifies the optional
 * ProgressAnimationListener and redraws. The view measures itself as a square, and onDraw fits the
 * ring inside it from the current stroke width.
 */
package tech.landato.SelectiveData.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import tech.landato.SelectiveData.R;

/**
 * A ring filled to a percentage (0-100), with the value and its prefix written in the middle.
 */
public class CircleProgressView extends View {
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;
    /**
     * The value actually drawn, which moves toward the clamped target during the animation;
     * progress keeps the raw value passed in.
     */
    private float shownProgress;
    private String textPrefix = "";
    private ProgressAnimationListener animationListener;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setCircleColor(Color.DKGRAY);
        // The stroke width is in pixels, while the text size set next is in sp and converted for
        // the screen density.
        setCirclerWidth(8);
        setTextSize(14);
    }

    public void setCircleColor(int color) {
        ringPaint.setColor(color);
        backPaint.setColor(color);
        // The alpha is applied after setColor, which would otherwise overwrite it. This leaves the
        // background track at 40 of 255 opacity in the ring colour.
        backPaint.setAlpha(40);
        invalidate();
    }

    public void setCirclerWidth(int width) {
        ringPaint.setStrokeWidth(width);
        backPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setTextPrefix(String prefix) {
        textPrefix = prefix == null ? "" : prefix;
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setTextSize(float sp) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        invalidate();
    }

    public void setAnimationListener(ProgressAnimationListener listener) {
        animationListener = listener;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float value) {
        progress = value;
        // NaN and infinity become 0, and other values are clamped to 0 to 100. Example: 150 draws
        // a full ring labelled 100, while getProgress still returns 150.
        float target = Float.isNaN(value) || Float.isInfinite(value) ? 0 : Math.max(0, Math.min(100, value));
        // Every call restarts from 0, so the ring always sweeps up from empty to the new value.
        ValueAnimator animator = ValueAnimator.ofFloat(0, target);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shownProgress = (float) animation.getAnimatedValue();
                if (animationListener != null) animationListener.onValueChanged(shownProgress);
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animationListener != null) animationListener.onAnimationEnd();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // circle_dimens is the preferred size. Each side is resolved against its measure spec, and
        // the smaller one is used for both so the ring stays round.
        int size = getResources().getDimensionPixelSize(R.dimen.circle_dimens);
        int width = resolveSize(size, widthMeasureSpec);
        int height = resolveSize(size, heightMeasureSpec);
        int side = Math.min(width, height);
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moves the oval in by half the stroke plus one pixel so the stroke is not clipped at the
        // view edges.
        float inset = ringPaint.getStrokeWidth() / 2 + 1;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, 0, 360, false, backPaint);
        // Starts at -90 degrees, which is the top, and sweeps clockwise 3.6 degrees per percent.
        // For example, 25 sweeps 90 degrees to the right-hand side.
        canvas.drawArc(oval, -90, 360 * shownProgress / 100, false, ringPaint);
        // ascent is negative, so subtracting the average of descent and ascent moves the baseline
        // down until the text is centred vertically.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        // Example: a drawn value of 33.6 with prefix "%" shows "34%".
        canvas.drawText(Math.round(shownProgress) + textPrefix, getWidth() / 2f, y, textPaint);
    }
}
