/*
 * Abstract data-binding base for a popular video card. It holds final references to the thumbnail,
 * a shapeable source image, the title, play-time, source and view-count texts, and one plain view,
 * all set once by a subclass through the protected constructor. inflate leaves the choice of
 * subclass to the data-binding library, which maps the layout id to its binding class.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Views of item_concept_info_video.xml (a channel home's popular video card), written from
 * ItemConceptInfoVideoBindingImpl's constructor and ChannelHomeAdapter; the fields are in the generated order (by name).
 */
public abstract class ItemConceptInfoVideoBinding extends ViewDataBinding {
    @NonNull public final ImageView ivContentImage;
    @NonNull public final ShapeableImageView ivSource;
    @NonNull public final TextView tvContentTitle;
    @NonNull public final TextView tvPlayTime;
    @NonNull public final TextView tvSource;
    @NonNull public final TextView tvViewCountAndTime;
    @NonNull public final View vKiriContent;

    protected ItemConceptInfoVideoBinding(Object bindingComponent, View root, ImageView ivContentImage,
            ShapeableImageView ivSource, TextView tvContentTitle, TextView tvPlayTime, TextView tvSource,
            TextView tvViewCountAndTime, View vKiriContent) {
        // Zero observable fields, so no property changes are listened for.
        super(bindingComponent, root, 0);
        this.ivContentImage = ivContentImage;
        this.ivSource = ivSource;
        this.tvContentTitle = tvContentTitle;
        this.tvPlayTime = tvPlayTime;
        this.tvSource = tvSource;
        this.tvViewCountAndTime = tvViewCountAndTime;
        this.vKiriContent = vKiriContent;
    }

    @NonNull
    public static ItemConceptInfoVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Attaches to root only when attachToRoot is true. The returned object is the subclass the
        // library registered for item_concept_info_video, built with the default component from
        // DataBindingUtil.
        return ViewDataBinding.inflateInternal(inflater, com.tortario.qanda.R.layout.item_concept_info_video, root,
            attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
