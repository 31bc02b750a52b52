package com.tortario.qanda.baseapp.databinding;

import app.util.y_2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import w6.a_2;

/**
 * Same lookups as the left item minus thumb and avatar; the root here must be a LinearLayout.
 */
public final class ItemChatRightBinding implements a_2 {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RelativeLayout containerLayout;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final ImageView badgeView;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView timeText;

    /**
     * Parameters follow field order: container, icon, badge, message, name, status, time.
     */
    public ItemChatRightBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout containerLayout, @NonNull ImageView iconView,
            @NonNull ImageView badgeView, @NonNull TextView messageText,
            @NonNull TextView nameText, @NonNull TextView statusText, @NonNull TextView timeText) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.iconView = iconView;
        this.badgeView = badgeView;
        this.messageText = messageText;
        this.nameText = nameText;
        this.statusText = statusText;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Throws NullPointerException naming the first missing id; nothing is returned until all seven
     * views are found.
     */
    @NonNull
    public static ItemChatRightBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is updated before each lookup so the failure message matches the view that was
            // null.
            id = 2131362387;
            RelativeLayout containerLayout = (RelativeLayout) y_2.I(2131362387, rootView);
            if (containerLayout == null) {
                break missingId;
            }

            id = 2131363031;
            ImageView iconView = (ImageView) y_2.I(2131363031, rootView);
            if (iconView == null) {
                break missingId;
            }

            id = 2131363040;
            ImageView badgeView = (ImageView) y_2.I(2131363040, rootView);
            if (badgeView == null) {
                break missingId;
            }

            id = 2131364945;
            TextView messageText = (TextView) y_2.I(2131364945, rootView);
            if (messageText == null) {
                break missingId;
            }

            id = 2131364951;
            TextView nameText = (TextView) y_2.I(2131364951, rootView);
            if (nameText == null) {
                break missingId;
            }

            id = 2131364957;
            TextView statusText = (TextView) y_2.I(2131364957, rootView);
            if (statusText == null) {
                break missingId;
            }

            id = 2131364977;
            TextView timeText = (TextView) y_2.I(2131364977, rootView);
            if (timeText == null) {
                break missingId;
            }

            // Casting a root that is not a LinearLayout throws ClassCastException.
            return new ItemChatRightBinding((LinearLayout) rootView, containerLayout, iconView,
                    badgeView, messageText, nameText, statusText, timeText);
        }
        // Reached only through a break, so id always holds the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
