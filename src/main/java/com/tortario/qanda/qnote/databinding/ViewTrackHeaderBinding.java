/*
 * Holds the track header's views, including the pagination view as its own custom type. inflate
 * creates the layout unattached, adds it to the parent when asked and casts the root to
 * LinearLayout. It hands the root to the constructor, which looks up the five children with
 * requireViewById.
 */
package com.tortario.qanda.qnote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;
import com.tortario.qanda.qnote.R;
import com.tortario.qanda.qnote.drawing.view.trackheader.TrackHeaderPaginationView;

/** View binding of view_track_header.xml (TrackHeaderView): the time left and end time, and the page navigation. */
public final class ViewTrackHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout layoutStart;
    @NonNull
    public final TextView tvTimeRemaining;
    @NonNull
    public final View dividerTime;
    @NonNull
    public final TextView tvEndTime;
    @NonNull
    public final TrackHeaderPaginationView paginationView;

    /**
     * The first absent id throws IllegalArgumentException, so a constructed binding never holds a
     * missing view; lookups run in field order.
     */
    private ViewTrackHeaderBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.layoutStart = ViewCompat.requireViewById(rootView, R.id.layout_start);
        this.tvTimeRemaining = ViewCompat.requireViewById(rootView, R.id.tv_time_remaining);
        this.dividerTime = ViewCompat.requireViewById(rootView, R.id.divider_time);
        this.tvEndTime = ViewCompat.requireViewById(rootView, R.id.tv_end_time);
        this.paginationView = ViewCompat.requireViewById(rootView, R.id.pagination_view);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTrackHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root, which the LinearLayout
        // cast below needs; with attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.view_track_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ViewTrackHeaderBinding((LinearLayout) root);
    }
}
