/*
 * Binds item_main_home_widget_school_exam, a FrameLayout root that holds two included layouts,
 * main and fallback, each wrapped in its own binding. bind finds each included root by id and
 * passes it at once to that layout's bind. The main layout's bind checks six children and the
 * fallback layout's bind checks four. Any failure in those nested calls propagates out unchanged,
 * so the error can name an inner view and not main or fallback. An instance exists only when both
 * nested bindings were built.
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
 * View binding of item_main_home_widget_school_exam.xml.
 */
public final class ItemMainHomeWidgetSchoolExamBinding implements ViewBinding {

    @NonNull
    private final android.widget.FrameLayout rootView;

    /**
     * Nested binding for the main section; its views are reached as main.title, main.pager and so
     * on.
     */
    @NonNull
    public final com.tortario.qanda.databinding.ItemMainHomeWidgetSchoolExamMainBinding main;

    /**
     * Nested binding for the fallback section, with its own lottie, title, description and button.
     */
    @NonNull
    public final com.tortario.qanda.databinding.ItemMainHomeWidgetSchoolExamFallbackBinding fallback;

    private ItemMainHomeWidgetSchoolExamBinding(@NonNull android.widget.FrameLayout rootView, @NonNull com.tortario.qanda.databinding.ItemMainHomeWidgetSchoolExamMainBinding main, @NonNull com.tortario.qanda.databinding.ItemMainHomeWidgetSchoolExamFallbackBinding fallback) {
        this.rootView = rootView;
        this.main = main;
        this.fallback = fallback;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMainHomeWidgetSchoolExamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainHomeWidgetSchoolExamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_main_home_widget_school_exam, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMainHomeWidgetSchoolExamBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The main lookup runs first, so a missing main is reported even if fallback is
            // missing too.
            id = R.id.main;
            View mainView = ViewBindings.findChildViewById(rootView, id);
            if (mainView == null) {
                break missingId;
            }
            // The nested bind casts mainView to LinearLayout and looks up six children; a failure
            // there throws its own NullPointerException naming the inner id, before fallback is
            // searched.
            com.tortario.qanda.databinding.ItemMainHomeWidgetSchoolExamMainBinding main = com.tortario.qanda.databinding.ItemMainHomeWidgetSchoolExamMainBinding.bind(mainView);

            id = R.id.fallback;
            View fallbackView = ViewBindings.findChildViewById(rootView, id);
            if (fallbackView == null) {
                break missingId;
            }
            // The fallback view must also be a LinearLayout with lottie, title, description and
            // button, or the nested bind throws before this method reaches its constructor call.
            com.tortario.qanda.databinding.ItemMainHomeWidgetSchoolExamFallbackBinding fallback = com.tortario.qanda.databinding.ItemMainHomeWidgetSchoolExamFallbackBinding.bind(fallbackView);

            // The FrameLayout cast happens only after both nested bindings succeed, so a wrong
            // root type is reported last.
            return new ItemMainHomeWidgetSchoolExamBinding((android.widget.FrameLayout) rootView, main, fallback);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
