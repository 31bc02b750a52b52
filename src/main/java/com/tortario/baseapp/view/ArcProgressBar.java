/*
 * Draws a 270-degree gauge: a light grey track, with a rounded arc over it whose length is
 * progress divided by max. setProgress clamps its input into 0..max and redraws. setMax clamps the
 * current value again against the new max. setProgressWithAnimation drives setProgress frame by
 * frame through a single animator, which is cancelled on restart and on detach. onDraw fits the
 * arc to the view size inside its padding.
 */
package com.tortario.baseapp.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An open arc (a gauge) filled to progress out of max: the teacher profile's average rating (out of 5),
 * set with an animation from the current value (written from its callers; it existed nowhere).
 */
public class ArcProgressBar extends View {

    /**
     * Android angles run clockwise from three o'clock. Starting at 135 and sweeping 270 therefore
     * leaves a 90-degree gap centred at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float max = 5f;
    private float progress = 0f;
    private ValueAnimator animator;

    public ArcProgressBar(Context context) {
        this(context, null);
    }

    public ArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Six density-independent pixels; at density 2 the stroke is 12 px.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.rgb(0xFF, 0x66, 0x00));
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // Example with max 5: 7 gives 5 and -1 gives 0. With a max below 0, the result is always
        // 0.
        this.progress = Math.max(0f, Math.min(max, progress));
        invalidate();
    }

    public void setMax(float max) {
        this.max = max;
        // Clamps the stored value against the new max: progress 4 followed by setMax(3) leaves 3.
        setProgress(progress);
    }

    /** Moves the arc from its current progress to the given one over duration milliseconds. */
    public void setProgressWithAnimation(float progress, int duration) {
        // Cancels any running animation first, so two animators never set progress in turn.
        if (animator != null) animator.cancel();
        // Starts from the current clamped value, which may be mid-animation. The target is not
        // clamped here; setProgress clamps each frame.
        animator = ValueAnimator.ofFloat(this.progress, progress);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> setProgress((float) animation.getAnimatedValue()));
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator so it no longer sets progress on a view that has left the window.
        if (animator != null) animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets by half the stroke, so the line, which is centred on the bounds, is not clipped
        // at the view edges.
        float inset = trackPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(bounds, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        // Skips the fill when max is not positive, which keeps the division away from zero. It
        // also skips it at zero progress, where the round cap would still draw a dot. Example:
        // progress 3.5 of max 5 sweeps 270 * 3.5 / 5 = 189 degrees.
        if (max > 0 && progress > 0) {
            canvas.drawArc(bounds, START_ANGLE, SWEEP_ANGLE * progress / max, false, progressPaint);
        }
    }
}
