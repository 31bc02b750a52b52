/*
 * Abstract data-binding base for one video row. Alongside the root it keeps a ConstraintLayout
 * reference, the thumbnail, a shapeable source image, the title, play-time, source and view-count
 * texts, and an image view. All are final and set once by a subclass through the protected
 * constructor. inflate lets the data-binding library build the view and choose the subclass
 * registered for the layout.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Views of item_concept_type_video.xml (a video's row), written from ItemConceptTypeVideoBindingImpl's constructor
 * and the rows that bind it; the fields are in the generated order (by name).
 */
public abstract class ItemConceptTypeVideoBinding extends ViewDataBinding {
    /**
     * Kept apart from the root passed to the constructor; whether both refer to the same view is
     * up to the subclass that supplies them.
     */
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final ImageView ivContentImage;
    @NonNull public final ShapeableImageView ivSource;
    @NonNull public final TextView tvContentTitle;
    @NonNull public final TextView tvPlayTime;
    @NonNull public final TextView tvSource;
    @NonNull public final TextView tvViewCount;
    @NonNull public final ImageView vKiriContent;

    protected ItemConceptTypeVideoBinding(Object bindingComponent, View root, ConstraintLayout rootLayout,
            ImageView ivContentImage, ShapeableImageView ivSource, TextView tvContentTitle, TextView tvPlayTime,
            TextView tvSource, TextView tvViewCount, ImageView vKiriContent) {
        // Zero observable fields, so no listeners are registered for data changes.
        super(bindingComponent, root, 0);
        this.rootLayout = rootLayout;
        this.ivContentImage = ivContentImage;
        this.ivSource = ivSource;
        this.tvContentTitle = tvContentTitle;
        this.tvPlayTime = tvPlayTime;
        this.tvSource = tvSource;
        this.tvViewCount = tvViewCount;
        this.vKiriContent = vKiriContent;
    }

    @NonNull
    public static ItemConceptTypeVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the default component from DataBindingUtil; attachToRoot decides whether the view
        // is added to root.
        return ViewDataBinding.inflateInternal(inflater, com.tortario.qanda.R.layout.item_concept_type_video, root,
            attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
