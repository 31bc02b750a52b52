/*
 * Abstract base for a ranked popular-content card. It holds final references to the rank box and
 * label, the content and profile images, and the title, nickname, play-time and view-count texts,
 * all set once through the protected constructor. Its inflate builds the view itself and passes it
 * to ItemConceptInfoPopularBindingImpl, instead of having the library resolve the class.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** Binding of item_concept_info_popular.xml (a ranked card of the concept's popular contents), written from its callers. */
public abstract class ItemConceptInfoPopularBinding extends ViewDataBinding {
    @NonNull public final FrameLayout flPopularRank;
    @NonNull public final ImageView ivContentImage;
    @NonNull public final ImageView ivProfile;
    @NonNull public final TextView tvContentTitle;
    @NonNull public final TextView tvNickName;
    @NonNull public final TextView tvPopularPlayTime;
    @NonNull public final TextView tvPopularRank;
    @NonNull public final TextView tvViewCount;

    protected ItemConceptInfoPopularBinding(Object _bindingComponent, View _root, FrameLayout flPopularRank,
            ImageView ivContentImage, ImageView ivProfile, TextView tvContentTitle, TextView tvNickName,
            TextView tvPopularPlayTime, TextView tvPopularRank, TextView tvViewCount) {
        // No observable fields are tracked, so this binding registers no change listeners.
        super(_bindingComponent, _root, 0);
        this.flPopularRank = flPopularRank;
        this.ivContentImage = ivContentImage;
        this.ivProfile = ivProfile;
        this.tvContentTitle = tvContentTitle;
        this.tvNickName = tvNickName;
        this.tvPopularPlayTime = tvPopularPlayTime;
        this.tvPopularRank = tvPopularRank;
        this.tvViewCount = tvViewCount;
    }

    @NonNull
    public static ItemConceptInfoPopularBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The root is passed only for layout params. The view is attached by hand when
        // attachToRoot is true, so that case needs a non-null root. The default component handed
        // on below is null unless one was set on DataBindingUtil.
        View view = inflater.inflate(com.tortario.qanda.R.layout.item_concept_info_popular, root, false);
        if (attachToRoot) root.addView(view);
        return new ItemConceptInfoPopularBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
