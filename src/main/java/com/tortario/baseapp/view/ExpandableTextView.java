/*
 * Expands and collapses a text view between a stored line limit and its full text height by
 * animating its pixel height. expand and collapse each measure the start and end heights, run a
 * ValueAnimator that calls setHeight on every frame, and on the last frame hand sizing back to
 * wrap_content. The expanded and animating flags gate every transition, so a call made during an
 * animation or in the wrong state returns false and changes nothing. Registered listeners are told
 * before each animation starts.
 */
package com.tortario.baseapp.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.tortario.baseapp.R;

import java.util.ArrayList;
import java.util.List;

public class ExpandableTextView extends AppCompatTextView {

    /**
     * Height measured under the stored line limit. It is refreshed at the start of every expand
     * and collapse and is the small end of each animation.
     */
    private int collapsedHeight;
    /**
     * Line limit for the collapsed state, read from the view at construction. Zero makes onMeasure
     * force a zero height when collapsed, and a negative value makes expand and collapse refuse to
     * run.
     */
    private int maxLines;
    private long animationDuration;
    private TimeInterpolator expandInterpolator;
    private TimeInterpolator collapseInterpolator;
    /**
     * True for the length of an animation. While it is set, expand, collapse and toggle return
     * false.
     */
    private boolean animating;
    /**
     * Starts true, so the first toggle collapses unless setInitExpanded(false) is called first.
     */
    private boolean expanded = true;
    private final List<OnExpandListener> onExpandListeners;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView,
                defStyleAttr, 0);

        // Duration in milliseconds, 750 when the attribute is absent.
        animationDuration = a.getInt(R.styleable.ExpandableTextView_animation_duration, 750);

        a.recycle();

        // Read after super has applied the XML attributes, so it picks up android:maxLines as the
        // collapsed limit.
        maxLines = TextViewCompat.getMaxLines(this);

        onExpandListeners = new ArrayList<>();

        expandInterpolator = new AccelerateDecelerateInterpolator();
        collapseInterpolator = new AccelerateDecelerateInterpolator();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the view is fully collapsed with a zero-line limit, the parent's height spec is
        // replaced with exactly 0 so the view takes no space. During an animation the spec passes
        // through unchanged, so setHeight can drive the size.
        super.onMeasure(widthMeasureSpec,
                maxLines == 0 && !expanded && !animating ?
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY) :
                        heightMeasureSpec);
    }

    public boolean toggle() {
        return expanded ? collapse() : expand();
    }

    public boolean expand() {
        if (!expanded && !animating && maxLines >= 0) {
            // Listeners hear onExpand before anything is measured, at the start of the animation
            // rather than at its end.
            notifyOnExpand();
            // Measures at the current width with unbounded height under the current line limit.
            // This gives the start height.
            measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            collapsedHeight = getMeasuredHeight();
            animating = true;

            // Lifting the limit before the second measure makes that measure give the full text
            // height. Example, ignoring padding: maxLines 3 and ten lines of 20 px each give
            // collapsedHeight 60 and expandedHeight 200, animated over 750 ms.
            setMaxLines(Integer.MAX_VALUE);

            measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int expandedHeight = getMeasuredHeight();
            final ValueAnimator valueAnimator = ValueAnimator.ofInt(collapsedHeight, expandedHeight);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // setHeight pins both the minimum and the maximum height to the animated
                    // value, so each frame fixes the size.
                    setHeight((Integer) animation.getAnimatedValue());
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Clears the pixel pins left by the last setHeight and returns sizing to
                    // wrap_content, so later text changes can resize the view.
                    setMaxHeight(Integer.MAX_VALUE);
                    setMinHeight(0);

                    ViewGroup.LayoutParams params = getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    setLayoutParams(params);
                    expanded = true;
                    animating = false;
                }
            });
            valueAnimator.setInterpolator(expandInterpolator);
            valueAnimator.setDuration(animationDuration).start();
            return true;
        }
        return false;
    }

    public boolean collapse() {
        if (expanded && !animating && maxLines >= 0) {
            notifyOnCollapse();
            // Starts from the current height and ends at the height measured under the stored line
            // limit. The limit shown before is put back, so the text is clipped when the animation
            // ends.
            int finalHeight = getMeasuredHeight();
            // Saved so the measure below can use the collapsed limit without clipping the text
            // while it animates.
            int shownMaxLines = TextViewCompat.getMaxLines(this);
            setMaxLines(maxLines);
            measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            collapsedHeight = getMeasuredHeight();
            setMaxLines(shownMaxLines);
            animating = true;

            // finalHeight is the start value here, because the animation runs downward from the
            // current height.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(finalHeight, collapsedHeight);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setHeight((Integer) animation.getAnimatedValue());
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    expanded = false;
                    animating = false;

                    // Applying the line limit only now clips the text once the height has reached
                    // collapsedHeight. In TextView it also replaces the maximum pixel height left
                    // by setHeight, while the minimum stays at collapsedHeight.
                    setMaxLines(maxLines);

                    ViewGroup.LayoutParams params = getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    setLayoutParams(params);
                }
            });

            valueAnimator.setInterpolator(collapseInterpolator);
            valueAnimator.setDuration(animationDuration).start();
            return true;
        }

        return false;
    }

    /**
     * Only stores the limit, with no remeasure or relayout. It takes effect at the next collapse
     * or the next measure pass.
     */
    public void setExpandableMaxLines(int lines) {
        maxLines = lines;
    }

    public void setAnimationDuration(long animationDuration) {
        this.animationDuration = animationDuration;
    }

    /**
     * Duplicates are kept and each entry is notified, in the order added.
     */
    public void addOnExpandListener(OnExpandListener onExpandListener) {
        onExpandListeners.add(onExpandListener);
    }

    public void removeOnExpandListener(OnExpandListener onExpandListener) {
        onExpandListeners.remove(onExpandListener);
    }

    /**
     * Applies one interpolator to both directions.
     */
    public void setInterpolator(TimeInterpolator interpolator) {
        expandInterpolator = interpolator;
        collapseInterpolator = interpolator;
    }

    public void setExpandInterpolator(TimeInterpolator interpolator) {
        expandInterpolator = interpolator;
    }

    public TimeInterpolator getExpandInterpolator() {
        return expandInterpolator;
    }

    public void setCollapseInterpolator(TimeInterpolator interpolator) {
        collapseInterpolator = interpolator;
    }

    public TimeInterpolator getCollapseInterpolator() {
        return collapseInterpolator;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public interface OnExpandListener {
        void onExpand(@NonNull ExpandableTextView view);

        void onCollapse(@NonNull ExpandableTextView view);
    }

    /**
     * No-op base class, so a caller can override just one of the two callbacks.
     */
    public static class SimpleOnExpandListener implements OnExpandListener {
        @Override
        public void onExpand(@NonNull ExpandableTextView view) {
        }

        @Override
        public void onCollapse(@NonNull ExpandableTextView view) {
        }
    }

    private void notifyOnCollapse() {
        for (OnExpandListener onExpandListener : onExpandListeners) {
            onExpandListener.onCollapse(this);
        }
    }

    private void notifyOnExpand() {
        for (OnExpandListener onExpandListener : onExpandListeners) {
            onExpandListener.onExpand(this);
        }
    }

    /**
     * Only sets the flag and leaves the shown line limit alone, so a collapsed start depends on
     * the XML limit already matching maxLines.
     */
    public void setInitExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
