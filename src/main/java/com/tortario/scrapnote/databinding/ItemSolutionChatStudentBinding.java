package com.tortario.scrapnote.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import c5.j;

/**
 * Base type for this layout's views. All three fields are final and set once.
 */
public abstract class ItemSolutionChatStudentBinding extends j {

    public static final int NO_ID = 0;

    @NonNull
    public final com.google.android.material.imageview.ShapeableImageView avatar;
    @NonNull
    public final android.widget.TextView messageText;
    @NonNull
    public final android.widget.TextView nameText;
    /**
     * Arguments arrive in field order. messageText and nameText are both TextView, so swapping
     * them compiles and puts each text in the other's view.
     */
    public ItemSolutionChatStudentBinding(Object _bindingComponent, View _root
        , com.google.android.material.imageview.ShapeableImageView avatar, android.widget.TextView messageText, android.widget.TextView nameText
    ) {
        super(0, _root, _bindingComponent);
        this.avatar = avatar;
        this.messageText = messageText;
        this.nameText = nameText;
    }

}
