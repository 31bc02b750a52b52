/*
 * Gives typed access to the five child views of the item_widget_quiz layout, whose root is a
 * FrameLayout, so callers read plain fields instead of searching the tree again. Both inflate
 * overloads end in bind. bind resolves each child once and either returns a fully populated
 * binding or throws, so no field of a returned instance is null. The class keeps no other state,
 * and its fields refer to the very views the layout created.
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
 * View binding of item_widget_quiz.xml.
 */
public final class ItemWidgetQuizBinding implements ViewBinding {

    /**
     * Private and handed out by getRoot, typed as FrameLayout so callers get the root's own class
     * without casting.
     */
    @NonNull
    private final android.widget.FrameLayout rootView;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout choiceContainer;

    @NonNull
    public final android.widget.ImageView ivCircle;

    @NonNull
    public final android.widget.ImageView ivChevron;

    @NonNull
    public final android.widget.TextView choiceValue;

    @NonNull
    public final android.widget.TextView tvChooseResult;

    private ItemWidgetQuizBinding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.constraintlayout.widget.ConstraintLayout choiceContainer, @NonNull android.widget.ImageView ivCircle, @NonNull android.widget.ImageView ivChevron, @NonNull android.widget.TextView choiceValue, @NonNull android.widget.TextView tvChooseResult) {
        this.rootView = rootView;
        this.choiceContainer = choiceContainer;
        this.ivCircle = ivCircle;
        this.ivChevron = ivChevron;
        this.choiceValue = choiceValue;
        this.tvChooseResult = tvChooseResult;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemWidgetQuizBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so nothing is attached and the root's layout_ attributes are
        // not turned into LayoutParams of any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWidgetQuizBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout_ attributes become LayoutParams of the
        // parent's type. Attaching is always false here and is done by the addView below instead.
        // When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.item_widget_quiz, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemWidgetQuizBinding bind(@NonNull View rootView) {
        // id always holds the id of the latest lookup, so after a break it names the first view
        // that was not found. The checks run in field order and stop at the first failure.
        int id;
        missingId: {
            id = R.id.choiceContainer;
            androidx.constraintlayout.widget.ConstraintLayout choiceContainer = ViewBindings.findChildViewById(rootView, id);
            if (choiceContainer == null) {
                break missingId;
            }

            id = R.id.ivCircle;
            android.widget.ImageView ivCircle = ViewBindings.findChildViewById(rootView, id);
            if (ivCircle == null) {
                break missingId;
            }

            id = R.id.ivChevron;
            android.widget.ImageView ivChevron = ViewBindings.findChildViewById(rootView, id);
            if (ivChevron == null) {
                break missingId;
            }

            id = R.id.choiceValue;
            android.widget.TextView choiceValue = ViewBindings.findChildViewById(rootView, id);
            if (choiceValue == null) {
                break missingId;
            }

            id = R.id.tvChooseResult;
            android.widget.TextView tvChooseResult = ViewBindings.findChildViewById(rootView, id);
            if (tvChooseResult == null) {
                break missingId;
            }

            // Reached only when all five lookups returned a view. The cast throws
            // ClassCastException if the given root is not a FrameLayout.
            return new ItemWidgetQuizBinding((android.widget.FrameLayout) rootView, choiceContainer, ivCircle, ivChevron, choiceValue, tvChooseResult);
        }
        // getResourceName turns the int id into package:type/entry form. For example, if ivCircle
        // is absent, choiceContainer passes, id is left at R.id.ivCircle, and the message ends in
        // ":id/ivCircle".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
