/*
 * Abstract binding for the card-creation screen holding four views: a material button, a progress
 * bar, a recycler view and a toolbar. Each is a final field assigned once in the constructor, in
 * the order the subclass passes them, so the subclass's call must follow this parameter order.
 */
package com.tortario.reviewnote.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

abstract public class ActivityReviewNoteCreateCardBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final com.google.android.material.button.MaterialButton materialButton;
    @androidx.annotation.NonNull
    public final android.widget.ProgressBar progressBar;
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    public ActivityReviewNoteCreateCardBinding(Object object, View view, com.google.android.material.button.MaterialButton materialButton, android.widget.ProgressBar progressBar, androidx.recyclerview.widget.RecyclerView recyclerView, androidx.appcompat.widget.Toolbar toolbar) {
        super(0, view, object);
        this.materialButton = materialButton;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
