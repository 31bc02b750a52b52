package com.tortario.qanda.baseapp.databinding;

import app.util.y_2;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import w6.a_2;

public final class ItemChatHeaderBinding implements a_2 {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView headerText;

    public ItemChatHeaderBinding(@NonNull RelativeLayout rootView, @NonNull TextView headerText) {
        this.rootView = rootView;
        this.headerText = headerText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Throws NullPointerException naming the missing id when the header text is absent. A root
     * that is not a RelativeLayout throws ClassCastException.
     */
    @NonNull
    public static ItemChatHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup so the exception below names the view that was missing.
            id = 2131364950;
            TextView headerText = (TextView) y_2.I(2131364950, rootView);
            if (headerText == null) {
                break missingId;
            }

            return new ItemChatHeaderBinding((RelativeLayout) rootView, headerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
