package com.tortario.scrapnote.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import c5.j;

public abstract class ItemIndexBinding extends j {

    public static final int NO_ID = 0;

    @NonNull
    public final android.widget.RelativeLayout container;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.TextView label;
    /**
     * Subclasses pass views by position in this order: root, container, icon, label. root and
     * container have different types, so swapping them fails to compile.
     */
    public ItemIndexBinding(Object _bindingComponent, View _root
        , androidx.constraintlayout.widget.ConstraintLayout root, android.widget.RelativeLayout container, android.widget.ImageView icon, android.widget.TextView label
    ) {
        super(0, _root, _bindingComponent);
        this.root = root;
        this.container = container;
        this.icon = icon;
        this.label = label;
    }

}
