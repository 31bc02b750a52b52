package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tortario.qanda.R;

/**
 * View binding of frag_track_comment.xml (ViewTrackCommentFragment, which binds no view of it): the layout's root
 * alone, as the first commit holds neither the layout nor the binding.
 */
public final class FragTrackCommentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private FragTrackCommentBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragTrackCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.frag_track_comment, parent, false);
        if (attachToParent) parent.addView(root);
        return new FragTrackCommentBinding((FrameLayout) root);
    }
}
