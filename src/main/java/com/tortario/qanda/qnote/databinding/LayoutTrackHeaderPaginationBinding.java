/*
 * Holds the pagination header's views. inflate creates the layout unattached, adds it to the
 * parent when asked, casts the root to FrameLayout and passes it to the private constructor. The
 * constructor looks up all seven children with requireViewById.
 */
package com.tortario.qanda.qnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;
import com.tortario.qanda.qnote.R;

/** View binding of layout_track_header_pagination.xml (TrackHeaderPaginationView): previous, the page box, next. */
public final class LayoutTrackHeaderPaginationBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ConstraintLayout layoutContainer;
    @NonNull
    public final ImageView ivPrev;
    @NonNull
    public final LinearLayout layoutPage;
    @NonNull
    public final TextView tvCurrentPage;
    @NonNull
    public final TextView tvTotal;
    @NonNull
    public final ImageView ivExpand;
    @NonNull
    public final ImageView ivNext;

    /**
     * Lookups run in field order; the first absent id throws IllegalArgumentException and no
     * binding is made, so every field of a finished binding is set.
     */
    private LayoutTrackHeaderPaginationBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        this.layoutContainer = ViewCompat.requireViewById(rootView, R.id.layout_container);
        this.ivPrev = ViewCompat.requireViewById(rootView, R.id.iv_prev);
        this.layoutPage = ViewCompat.requireViewById(rootView, R.id.layout_page);
        this.tvCurrentPage = ViewCompat.requireViewById(rootView, R.id.tv_current_page);
        this.tvTotal = ViewCompat.requireViewById(rootView, R.id.tv_total);
        this.ivExpand = ViewCompat.requireViewById(rootView, R.id.iv_expand);
        this.ivNext = ViewCompat.requireViewById(rootView, R.id.iv_next);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTrackHeaderPaginationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false returns the layout root itself, which the FrameLayout cast below
        // requires; a parent passed here still supplies layout params.
        View root = inflater.inflate(R.layout.layout_track_header_pagination, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A layout whose root is not a FrameLayout fails this cast with ClassCastException.
        return new LayoutTrackHeaderPaginationBinding((FrameLayout) root);
    }
}
