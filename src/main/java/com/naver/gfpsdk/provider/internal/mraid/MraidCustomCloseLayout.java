/*
 * Square FrameLayout, 50 dp on each side, that shows the close icon centred inside it. By default
 * it is placed at the top-right of its parent.
 */
package com.naver.gfpsdk.provider.internal.mraid;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.igaworks.ssp.R;
import com.naver.gfpsdk.internal.util.DeviceUtils;

/**
 * custom close button layout
 */
/*package*/class MraidCustomCloseLayout extends FrameLayout {

    /**
     * Size in dp, converted to pixels per device density in the constructor.
     */
    private static final float DEFAULT_CLOSE_SIZE = 50;

    public MraidCustomCloseLayout(@NonNull Context context) {
        super(context);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            DeviceUtils.dpToPixels(context, DEFAULT_CLOSE_SIZE),
            DeviceUtils.dpToPixels(context, DEFAULT_CLOSE_SIZE)
        );

        layoutParams.gravity = CloseLayoutPosition.TOP_RIGHT.getGravity();

        setLayoutParams(layoutParams);

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.gfp__ad__icon_close);
        LayoutParams imageViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageViewLayoutParams.gravity = Gravity.CENTER;
        addView(imageView, imageViewLayoutParams);
    }

    /**
     * Assumes the current layout params are FrameLayout.LayoutParams, as the constructor sets
     * them. Passing them back through setLayoutParams applies the new gravity.
     */
    public void setGravity(int gravity) {
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        layoutParams.gravity = gravity;
        setLayoutParams(layoutParams);
    }

    /**
     * Margins are in pixels and are applied with the same read-modify-set step on the layout
     * params.
     */
    public void setMargin(int left, int top, int right, int bottom) {
        LayoutParams layoutParams = (LayoutParams) getLayoutParams();
        layoutParams.setMargins(
            left,
            top,
            right,
            bottom
        );
        setLayoutParams(layoutParams);
    }
}
