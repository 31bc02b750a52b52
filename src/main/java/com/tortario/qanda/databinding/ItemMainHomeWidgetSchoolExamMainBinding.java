/*
 * Binds item_main_home_widget_school_exam_main, a LinearLayout root with a title, an icon, a touch
 * area, a horizontal scroll view, a ChipGroup and a ViewPager2. It can be inflated on its own, or
 * built by ItemMainHomeWidgetSchoolExamBinding.bind from the view with the main id. bind performs
 * six lookups in field order and keeps the current id in a local, so the first missing child is
 * named in the thrown NullPointerException. When all six are found, the root is cast to
 * LinearLayout and passed with the children to the private constructor. The result exposes each
 * child as a final field.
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
 * View binding of item_main_home_widget_school_exam_main.xml.
 */
public final class ItemMainHomeWidgetSchoolExamMainBinding implements ViewBinding {

    /**
     * The cast in bind requires a LinearLayout root, so the included main view in the parent
     * layout must be of that type.
     */
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.TextView title;

    @NonNull
    public final android.widget.ImageView buttonIcon;

    /**
     * Plain View, so any view type with this id satisfies the lookup.
     */
    @NonNull
    public final android.view.View touchArea;

    /**
     * scrollView and chipGroup are looked up separately, each by its own id under the root; one
     * being inside the other does not remove either lookup.
     */
    @NonNull
    public final android.widget.HorizontalScrollView scrollView;

    /**
     * ChipGroup from the Material library; this class adds no chips to it.
     */
    @NonNull
    public final com.google.android.material.chip.ChipGroup chipGroup;

    /**
     * Stored without an adapter; the code holding the binding must set one for the pager to show
     * pages.
     */
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 pager;

    private ItemMainHomeWidgetSchoolExamMainBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView title, @NonNull android.widget.ImageView buttonIcon, @NonNull android.view.View touchArea, @NonNull android.widget.HorizontalScrollView scrollView, @NonNull com.google.android.material.chip.ChipGroup chipGroup, @NonNull androidx.viewpager2.widget.ViewPager2 pager) {
        this.rootView = rootView;
        this.title = title;
        this.buttonIcon = buttonIcon;
        this.touchArea = touchArea;
        this.scrollView = scrollView;
        this.chipGroup = chipGroup;
        this.pager = pager;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMainHomeWidgetSchoolExamMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainHomeWidgetSchoolExamMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout resource is fixed here; parent only supplies layout params and the optional
        // manual attach.
        View root = inflater.inflate(R.layout.item_main_home_widget_school_exam_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMainHomeWidgetSchoolExamMainBinding bind(@NonNull View rootView) {
        int id;
        // Six lookups in the order title, buttonIcon, touchArea, scrollView, chipGroup, pager; if
        // the first three exist but scrollView does not, the thrown message names scrollView and
        // chipGroup and pager are never searched.
        missingId: {
            id = R.id.title;
            android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.buttonIcon;
            android.widget.ImageView buttonIcon = ViewBindings.findChildViewById(rootView, id);
            if (buttonIcon == null) {
                break missingId;
            }

            id = R.id.touchArea;
            android.view.View touchArea = ViewBindings.findChildViewById(rootView, id);
            if (touchArea == null) {
                break missingId;
            }

            id = R.id.scrollView;
            android.widget.HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.chipGroup;
            com.google.android.material.chip.ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
            if (chipGroup == null) {
                break missingId;
            }

            id = R.id.pager;
            androidx.viewpager2.widget.ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // Reached only when all six children were found; the LinearLayout cast of the root is
            // the one check left that can fail.
            return new ItemMainHomeWidgetSchoolExamMainBinding((android.widget.LinearLayout) rootView, title, buttonIcon, touchArea, scrollView, chipGroup, pager);
        }
        // Only reached through a break, so id names the child whose lookup returned null, in
        // package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
