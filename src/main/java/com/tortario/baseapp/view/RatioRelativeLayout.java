/*
 * RelativeLayout whose height is always its measured width times a ratio, ignoring the height the
 * parent asks for. The ratio comes from the AspectRatioView ratio attribute and defaults to 1, a
 * square. setRatio changes it and asks for a new layout.
 */
package com.tortario.baseapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tortario.baseapp.R;

public class RatioRelativeLayout extends RelativeLayout {
    private float mRatio = 1;
    public RatioRelativeLayout(Context context) {
        super(context);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        extractAttrs(context, attrs);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        extractAttrs(context, attrs);
    }
    public float getRatio() {
        return mRatio;
    }

    public void setRatio(float ratio) {
        // An equal ratio skips the relayout.
        if (mRatio != ratio) {
            mRatio = ratio;
            // 레이아웃이 바뀌었다고 알려주기 위해 requestLayout() 함수를 호출합니다.
            requestLayout();
        }
    }
    private void extractAttrs(Context context, AttributeSet attrs) {
        // Read through the theme so styled values apply, and recycled in finally even if reading
        // fails.
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AspectRatioView, 0, 0);
        try {
            mRatio = a.getFloat(R.styleable.AspectRatioView_ratio, 1f);
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The cast truncates toward zero: width 1080 with ratio 0.5625 gives 607.5, so 607. A
        // width spec of size 0 gives height 0.
        int height = (int) (width * mRatio);
        // EXACTLY makes the children lay out against this height whatever the parent's height spec
        // was.
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }
}
