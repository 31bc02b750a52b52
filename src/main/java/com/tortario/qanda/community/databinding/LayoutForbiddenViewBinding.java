/*
 * Looks up the forbidden-state layout's child views by id and wraps the root, the message text and
 * the action button. bind() checks four children in a fixed order and stops at the first missing
 * one, throwing a NullPointerException that names that view's resource. The icon and title are
 * checked for presence but not kept.
 */
package com.tortario.qanda.community.databinding;


import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tortario.qanda.community.R;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutForbiddenViewBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final MaterialButton actionButton;

    public LayoutForbiddenViewBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull TextView messageText,
                                      @NonNull MaterialButton actionButton
    ) {
        this.rootView = rootView;
        this.messageText = messageText;
        this.actionButton = actionButton;
    }

    @NonNull
    public static LayoutForbiddenViewBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so the exception names exactly the first view
        // that was not found.
        int id = 2131362529;
        TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, 2131362529);
        if (messageText != null) {
            id = 2131362975;
            MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, 2131362975);
            if (actionButton != null) {
                id = R.id.icon;
                if ((ImageView) ViewBindings.findChildViewById(rootView, R.id.icon) != null) {
                    id = R.id.title;
                    if ((TextView) ViewBindings.findChildViewById(rootView, R.id.title) != null) {
                        // The root is cast to ConstraintLayout, so a root of another type throws
                        // ClassCastException.
                        return new LayoutForbiddenViewBinding((ConstraintLayout) rootView, messageText, actionButton);
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName() turns the id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
