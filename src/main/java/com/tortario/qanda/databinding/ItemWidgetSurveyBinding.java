/*
 * Binds the item_widget_survey layout, whose root is a ConstraintLayout, to typed fields for its
 * image, choice text, check box and result text. inflate only creates the views and hands them to
 * bind. bind looks each child up once, in a fixed order, and builds the binding only when all four
 * are present; otherwise it throws, naming the first absent id.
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
 * View binding of item_widget_survey.xml.
 */
public final class ItemWidgetSurveyBinding implements ViewBinding {

    /**
     * Returned by getRoot with its concrete ConstraintLayout type. The other fields are the root's
     * descendants.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final android.widget.ImageView ivImg;

    @NonNull
    public final android.widget.TextView tvChoice;

    @NonNull
    public final android.widget.CheckBox checkbox;

    @NonNull
    public final android.widget.TextView tvResult;

    private ItemWidgetSurveyBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @NonNull android.widget.ImageView ivImg, @NonNull android.widget.TextView tvChoice, @NonNull android.widget.CheckBox checkbox, @NonNull android.widget.TextView tvResult) {
        this.rootView = rootView;
        this.ivImg = ivImg;
        this.tvChoice = tvChoice;
        this.checkbox = checkbox;
        this.tvResult = tvResult;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWidgetSurveyBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form for a detached view: no parent, so no LayoutParams are derived from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWidgetSurveyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is deliberately not passed to inflate. The view is added by hand below,
        // and bind then runs on the root either way. A true flag with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.item_widget_survey, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWidgetSurveyBinding bind(@NonNull View rootView) {
        // Order of lookups is ivImg, tvChoice, checkbox, tvResult. id is reassigned before each
        // one, so a break leaves it on the missing view.
        int id;
        missingId: {
            id = R.id.ivImg;
            android.widget.ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
            if (ivImg == null) {
                break missingId;
            }

            id = R.id.tvChoice;
            android.widget.TextView tvChoice = ViewBindings.findChildViewById(rootView, id);
            if (tvChoice == null) {
                break missingId;
            }

            id = R.id.checkbox;
            android.widget.CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.tvResult;
            android.widget.TextView tvResult = ViewBindings.findChildViewById(rootView, id);
            if (tvResult == null) {
                break missingId;
            }

            // The root cast to ConstraintLayout throws ClassCastException for a view of another
            // class. Each child was already typed by its lookup.
            return new ItemWidgetSurveyBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, ivImg, tvChoice, checkbox, tvResult);
        }
        // For example, if checkbox is missing, the first two lookups succeed and the message names
        // the checkbox id as package:id/checkbox.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
