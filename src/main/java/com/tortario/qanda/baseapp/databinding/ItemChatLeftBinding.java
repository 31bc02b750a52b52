package com.tortario.qanda.baseapp.databinding;

import app.util.y_2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tortario.qanda.baseapp.ui.CircleImageView;

import w6.a_2;

/**
 * All nine child views are required; bind never returns a partly filled binding.
 */
public final class ItemChatLeftBinding implements a_2 {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final CircleImageView avatarView;

    @NonNull
    public final ImageView badgeView;

    @NonNull
    public final RelativeLayout containerLayout;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final ImageView thumbView;

    @NonNull
    public final TextView timeText;

    /**
     * Parameter order differs from field order: container, thumb, icon, avatar, badge, message,
     * name, status, time.
     */
    public ItemChatLeftBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout containerLayout,
            @NonNull ImageView thumbView, @NonNull ImageView iconView, @NonNull CircleImageView avatarView,
            @NonNull ImageView badgeView, @NonNull TextView messageText, @NonNull TextView nameText,
            @NonNull TextView statusText, @NonNull TextView timeText) {
        this.rootView = rootView;
        this.avatarView = avatarView;
        this.badgeView = badgeView;
        this.containerLayout = containerLayout;
        this.iconView = iconView;
        this.messageText = messageText;
        this.nameText = nameText;
        this.statusText = statusText;
        this.thumbView = thumbView;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Looks views up in a fixed order and reports only the first missing one; later ids are not
     * checked.
     */
    @NonNull
    public static ItemChatLeftBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each step sets id first so the message names the lookup that failed.
            id = 2131362387;
            RelativeLayout containerLayout = (RelativeLayout) y_2.I(2131362387, rootView);
            if (containerLayout == null) {
                break missingId;
            }

            id = 2131363028;
            ImageView thumbView = (ImageView) y_2.I(2131363028, rootView);
            if (thumbView == null) {
                break missingId;
            }

            id = 2131363031;
            ImageView iconView = (ImageView) y_2.I(2131363031, rootView);
            if (iconView == null) {
                break missingId;
            }

            id = 2131363038;
            // The id must hold a CircleImageView; any other view type throws ClassCastException
            // here, not the missing-view error.
            CircleImageView avatarView = (CircleImageView) y_2.I(2131363038, rootView);
            if (avatarView == null) {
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

            // The root is cast to RelativeLayout, so the layout's top view must be one.
            return new ItemChatLeftBinding((RelativeLayout) rootView, containerLayout, thumbView,
                    iconView, avatarView, badgeView, messageText, nameText, statusText, timeText);
        }
        // getResourceName turns the numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
