/*
 * Binds the main feed layout's LinearLayout root to its tab strip, toolbar and ViewPager2. inflate
 * creates the tree unattached, optionally adds it to the parent and calls bind, which checks tabs,
 * then toolbar, then viewpager and throws on the first one that is absent. An instance exists only
 * when all three views were found.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of frag_main_feed.xml, the main feed tab: toolbar, feed tabs and the pager. Written from its callers.
 */
public final class FragMainFeedBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final com.google.android.material.tabs.TabLayout tabs;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewpager;

    private FragMainFeedBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.google.android.material.tabs.TabLayout tabs, @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull androidx.viewpager2.widget.ViewPager2 viewpager) {
        this.rootView = rootView;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragMainFeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragMainFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The layout is named through the fully qualified R class; passing false keeps the
        // returned view the layout root, which bind casts to LinearLayout.
        View root = inflater.inflate(com.tortario.qanda.R.layout.frag_main_feed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragMainFeedBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still set to that lookup, so the
        // thrown message names the missing view; the lookups run in the order tabs, toolbar,
        // viewpager.
        missingId: {
            id = com.tortario.qanda.R.id.tabs;
            com.google.android.material.tabs.TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.toolbar;
            androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = com.tortario.qanda.R.id.viewpager;
            androidx.viewpager2.widget.ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }
            return new FragMainFeedBinding((android.widget.LinearLayout) rootView, tabs, toolbar, viewpager);
        }
        // Reached only after a break, since a complete set of lookups returns from inside the
        // block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
