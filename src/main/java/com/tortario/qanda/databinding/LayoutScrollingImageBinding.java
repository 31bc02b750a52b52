/*
 * Binds the layout_scrolling_image layout, rooted in a FrameLayout, exposing the ratio layout that
 * holds the picture, the ImageView itself and the tooltip view. inflate creates the tree and
 * always passes its root to bind. bind looks up the three children and hands them straight to the
 * private constructor.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.baseapp.view.RatioRelativeLayout;
import com.tortario.qanda.R;

/**
 * View binding of layout_scrolling_image.xml: a searched picture in a frame of bounded height ratio, scrolled
 * when clamped, with a one-time scroll guide (ScrollingImageViewBinder); written from the views it uses.
 */
public final class LayoutScrollingImageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * RatioRelativeLayout comes from the baseapp module; here it is only stored.
     */
    @NonNull
    public final RatioRelativeLayout cameraImageScrollableLayout;

    @NonNull
    public final ImageView cameraImageView;

    /**
     * Typed as plain View, so the layout may use any view class for it.
     */
    @NonNull
    public final View cameraImageTooltipLayout;

    private LayoutScrollingImageBinding(@NonNull FrameLayout rootView, @NonNull RatioRelativeLayout cameraImageScrollableLayout,
            @NonNull ImageView cameraImageView, @NonNull View cameraImageTooltipLayout) {
        this.rootView = rootView;
        this.cameraImageScrollableLayout = cameraImageScrollableLayout;
        this.cameraImageView = cameraImageView;
        this.cameraImageTooltipLayout = cameraImageTooltipLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * The parent provides LayoutParams for the root without attaching it. The explicit addView
     * handles attaching and needs a non-null parent.
     */
    @NonNull
    public static LayoutScrollingImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_scrolling_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutScrollingImageBinding bind(@NonNull View rootView) {
        // Each findChildViewById result has its type inferred from the matching constructor
        // parameter. A view of another class under one of these ids therefore throws
        // ClassCastException here, as does a root that is not a FrameLayout.
        return new LayoutScrollingImageBinding((FrameLayout) rootView,
            ViewBindings.findChildViewById(rootView, R.id.camera_image_scrollable_layout),
            ViewBindings.findChildViewById(rootView, R.id.camera_image_view),
            ViewBindings.findChildViewById(rootView, R.id.camera_image_tooltip_layout));
    }
}
