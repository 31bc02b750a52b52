/*
 * Gives typed access to a LinearLayout root containing a TabLayout and a ViewPager2. bind finds
 * both by id and fails with a NullPointerException naming the first missing one. The inflate
 * overloads only create the tree and pass it to bind. The binding just holds the two views;
 * nothing here links the tabs to the pager, so that wiring has to be done by whoever uses the
 * binding.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.qanda.R;

/**
 * View binding of item_main_home_widget_tutor.xml.
 */
public final class ItemMainHomeWidgetTutorBinding implements ViewBinding {

    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;

    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;

    private ItemMainHomeWidgetTutorBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.google.android.material.tabs.TabLayout tabLayout, @NonNull androidx.viewpager2.widget.ViewPager2 viewPager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMainHomeWidgetTutorBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainHomeWidgetTutorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is attached only by the addView below, never by the inflater, so the returned
        // binding wraps the layout root.
        View root = inflater.inflate(R.layout.item_main_home_widget_tutor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMainHomeWidgetTutorBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // tabLayout is looked up before viewPager, so if both ids are absent the error names
            // tabLayout.
            id = R.id.tabLayout;
            com.google.android.material.tabs.TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            androidx.viewpager2.widget.ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; both children are already known to be
            // non-null here.
            return new ItemMainHomeWidgetTutorBinding((android.widget.LinearLayout) rootView, tabLayout, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
