/*
 * Binds item_main_home_widget_school_exam_fallback, a LinearLayout root with a
 * LottieAnimationView, two text views and a Button. It is built either by its own inflate
 * overloads or by ItemMainHomeWidgetSchoolExamBinding.bind, which passes the view with the
 * fallback id as the root. bind looks up lottie, title, description and button in that order and
 * throws a NullPointerException that names the first one missing. Only when all four are found
 * does it cast the root and construct the instance.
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
 * View binding of item_main_home_widget_school_exam_fallback.xml.
 */
public final class ItemMainHomeWidgetSchoolExamFallbackBinding implements ViewBinding {

    /**
     * Because bind casts to LinearLayout, the view a parent layout gives the fallback id must be a
     * LinearLayout and not a wrapper around one.
     */
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView lottie;

    @NonNull
    public final android.widget.TextView title;

    @NonNull
    public final android.widget.TextView description;

    /**
     * Typed as android.widget.Button, so the lookup accepts Button or any subclass of it.
     */
    @NonNull
    public final android.widget.Button button;

    private ItemMainHomeWidgetSchoolExamFallbackBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.airbnb.lottie.LottieAnimationView lottie, @NonNull android.widget.TextView title, @NonNull android.widget.TextView description, @NonNull android.widget.Button button) {
        this.rootView = rootView;
        this.lottie = lottie;
        this.title = title;
        this.description = description;
        this.button = button;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMainHomeWidgetSchoolExamFallbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMainHomeWidgetSchoolExamFallbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When parent is given, the inflater uses it only to build layout params; attaching
        // happens in the next step and only if attachToParent is true.
        View root = inflater.inflate(R.layout.item_main_home_widget_school_exam_fallback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMainHomeWidgetSchoolExamFallbackBinding bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first null; if lottie is missing, id still holds the lottie id and
        // title, description and button are never searched.
        missingId: {
            id = R.id.lottie;
            com.airbnb.lottie.LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
            if (lottie == null) {
                break missingId;
            }

            id = R.id.title;
            android.widget.TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.description;
            android.widget.TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.button;
            android.widget.Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            // The root is cast last, after all children have been found.
            return new ItemMainHomeWidgetSchoolExamFallbackBinding((android.widget.LinearLayout) rootView, lottie, title, description, button);
        }
        // When this class is bound from ItemMainHomeWidgetSchoolExamBinding, this exception passes
        // up through that class's bind uncaught.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
