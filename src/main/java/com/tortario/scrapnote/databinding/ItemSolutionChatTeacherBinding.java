package com.tortario.scrapnote.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import c5.j;

/**
 * Base type for this layout's views. Fields are final and assigned once.
 */
public abstract class ItemSolutionChatTeacherBinding extends j {

    public static final int NO_ID = 0;

    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView avatar;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView timeText;
    @NonNull
    public final android.widget.TextView messageText;
    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView profileImage;
    /**
     * The order is avatar, profileImage, nameText, timeText, messageText, which differs from field
     * order. The two images share a type, and so do the three texts, so a positional swap compiles
     * silently.
     */
    public ItemSolutionChatTeacherBinding(Object _bindingComponent, View _root
        , com.google.android.material.imageview.ShapeableImageView avatar, com.google.android.material.imageview.ShapeableImageView profileImage, android.widget.TextView nameText, android.widget.TextView timeText, android.widget.TextView messageText
    ) {
        super(0, _root, _bindingComponent);
        this.avatar = avatar;
        this.profileImage = profileImage;
        this.nameText = nameText;
        this.timeText = timeText;
        this.messageText = messageText;
    }

}
