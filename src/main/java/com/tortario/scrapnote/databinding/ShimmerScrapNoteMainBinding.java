/*
 * Pairs a FrameLayout root with the shimmer container that bind locates through
 * R.id.shimmer_layout.
 */
package com.tortario.scrapnote.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.tortario.scrapnote.R;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;

public final class ShimmerScrapNoteMainBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    /**
     * Keeps the two views as they are passed in.
     */
    public ShimmerScrapNoteMainBinding(@NonNull FrameLayout rootView,
            @NonNull ShimmerFrameLayout shimmerLayout) {
        this.rootView = rootView;
        this.shimmerLayout = shimmerLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * No inflate overload exists, so bind is the only way in, given an already inflated root.
     */
    @NonNull
    public static ShimmerScrapNoteMainBinding bind(@NonNull View rootView) {
        // The root must be a FrameLayout, or the cast throws ClassCastException.
        return new ShimmerScrapNoteMainBinding((FrameLayout) rootView,
                (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, R.id.shimmer_layout));
    }
}
