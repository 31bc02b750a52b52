package com.tortario.qanda.community.databinding;

import app.util.y_2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.appsflyer.R;
import com.google.android.material.button.MaterialButton;

import w6.a_2;

/**
 * bind() requires four children but keeps only two as fields.
 */
public final class LayoutForbiddenViewBinding implements a_2 {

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
        // id is set before each lookup, so the exception names the first missing view.
        int id = 2131362529;
        TextView messageText = (TextView) y_2.I(2131362529, rootView);
        if (messageText != null) {
            id = 2131362975;
            MaterialButton actionButton = (MaterialButton) y_2.I(2131362975, rootView);
            if (actionButton != null) {
                id = R.id.icon;
                // The icon and title must exist but are not kept.
                if ((ImageView) y_2.I(R.id.icon, rootView) != null) {
                    id = R.id.title;
                    if ((TextView) y_2.I(R.id.title, rootView) != null) {
                        // The root is cast to ConstraintLayout; any other root type throws
                        // ClassCastException.
                        return new LayoutForbiddenViewBinding((ConstraintLayout) rootView, messageText, actionButton);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
