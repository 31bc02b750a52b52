package com.tortario.qanda.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import c5.j;

/**
 * Abstract base for the generated implementation. Each view field is assigned once in the
 * constructor.
 */
public abstract class FragConceptInfoBookBinding extends j {

    @NonNull
    public final com.tortario.qanda.baseapp.databinding.LayoutErrorBinding layoutError;

    @NonNull
    public final android.widget.LinearLayout headerLayout;

    @NonNull
    public final android.widget.LinearLayout footerLayout;

    @NonNull
    public final android.widget.ProgressBar progressBar;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.widget.TextView subtitleText;

    /**
     * headerLayout and footerLayout share a type, as do titleText and subtitleText. Swapping
     * either pair in the subclass call compiles but binds the wrong view, so keep this order in
     * step with FragConceptInfoBookBindingImpl.
     */
    public FragConceptInfoBookBinding(Object _bindingComponent, View _root, com.tortario.qanda.baseapp.databinding.LayoutErrorBinding layoutError, android.widget.LinearLayout headerLayout, android.widget.LinearLayout footerLayout, android.widget.ProgressBar progressBar, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.TextView titleText, android.widget.TextView subtitleText) {
        super(1, _root, _bindingComponent);
        this.layoutError = layoutError;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
    public static final int DEFAULT_ID = 0;
}
