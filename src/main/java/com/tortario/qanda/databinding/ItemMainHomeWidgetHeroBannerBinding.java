/*
 * Binds the item_main_home_widget_hero_banner layout, a ConstraintLayout holding a ViewPager2, a
 * LinearLayout counter and a TextView indicator, into final public fields. Callers either inflate
 * through this class or pass an already inflated root to bind, and both routes run the same null
 * checks. A missing child stops construction and throws a NullPointerException that carries the
 * child's resource name, so a half-filled binding is never returned.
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
 * View binding of item_main_home_widget_hero_banner.xml.
 */
public final class ItemMainHomeWidgetHeroBannerBinding implements ViewBinding {

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * This class only stores the pager; it sets no adapter and no page callback, so whatever pages
     * it shows comes from the code that holds the binding.
     */
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 items;

    @NonNull
    public final android.widget.LinearLayout bannerCounter;

    @NonNull
    public final android.widget.TextView indicator;

    private ItemMainHomeWidgetHeroBannerBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull androidx.viewpager2.widget.ViewPager2 items, @NonNull android.widget.LinearLayout bannerCounter, @NonNull android.widget.TextView indicator) {
        this.rootView = rootView;
        this.items = items;
        this.bannerCounter = bannerCounter;
        this.indicator = indicator;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMainHomeWidgetHeroBannerBinding inflate(@NonNull LayoutInflater inflater) {
        // Because the parent is null here, the inflater has no parent to build layout params for
        // the root, so the root's layout_ attributes from the XML are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainHomeWidgetHeroBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_main_home_widget_hero_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMainHomeWidgetHeroBannerBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in field order; the first child that is not found ends the block, and
        // the views after it are never searched.
        missingId: {
            id = R.id.items;
            androidx.viewpager2.widget.ViewPager2 items = ViewBindings.findChildViewById(rootView, id);
            if (items == null) {
                break missingId;
            }

            id = R.id.bannerCounter;
            android.widget.LinearLayout bannerCounter = ViewBindings.findChildViewById(rootView, id);
            if (bannerCounter == null) {
                break missingId;
            }

            id = R.id.indicator;
            android.widget.TextView indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }

            return new ItemMainHomeWidgetHeroBannerBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, items, bannerCounter, indicator);
        }
        // getResourceName returns the name in package:type/entry form, and that name is joined to
        // the fixed message text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
