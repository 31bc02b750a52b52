package com.tortario.qanda.baseapp.databinding;

import app.util.y_2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import w6.a_2;

public final class ItemChatRightDeletableBinding implements a_2 {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView titleText;

    /**
     * Parameter order is title, card, icon, message, differing from the field order.
     */
    public ItemChatRightDeletableBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView titleText, @NonNull CardView cardView, @NonNull ImageView iconView,
            @NonNull TextView messageText) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.iconView = iconView;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Five ids are required and four are kept as fields; the first missing one is named in the
     * NullPointerException.
     */
    @NonNull
    public static ItemChatRightDeletableBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = 2131362114;
            TextView titleText = (TextView) y_2.I(2131362114, rootView);
            if (titleText == null) {
                break missingId;
            }

            id = 2131362387;
            // The id 2131362387 must hold a CardView here, while the other chat items cast the
            // same id to RelativeLayout.
            CardView cardView = (CardView) y_2.I(2131362387, rootView);
            if (cardView == null) {
                break missingId;
            }

            id = 2131363031;
            ImageView iconView = (ImageView) y_2.I(2131363031, rootView);
            if (iconView == null) {
                break missingId;
            }

            // Required by the layout but not kept as a field.
            id = 2131363202;
            // A view of another type at this id throws ClassCastException instead of the
            // missing-view error.
            if ((LinearLayout) y_2.I(2131363202, rootView) == null) {
                break missingId;
            }

            id = 2131364945;
            TextView messageText = (TextView) y_2.I(2131364945, rootView);
            if (messageText == null) {
                break missingId;
            }

            // The root must be a RelativeLayout or the cast throws.
            return new ItemChatRightDeletableBinding((RelativeLayout) rootView, titleText, cardView,
                    iconView, messageText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
