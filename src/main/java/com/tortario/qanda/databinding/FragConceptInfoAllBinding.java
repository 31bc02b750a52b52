package com.tortario.qanda.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import c5.j;

/**
 * Abstract base for the generated implementation. It holds the views of this layout, and each one
 * is assigned once in the constructor.
 */
public abstract class FragConceptInfoAllBinding extends j {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout topLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout emptyLayout;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout errorContainer;

    /**
     * This is an included binding, not a view. The implementation forwards dirty checks, rebinds
     * and lifecycle owners to it.
     */
    @NonNull
    public final com.tortario.qanda.baseapp.databinding.LayoutErrorBinding layoutError;

    @NonNull
    public final android.widget.ImageView thumbnailImage;

    @NonNull
    public final android.widget.ImageView iconImage;

    @NonNull
    public final android.widget.ImageView badgeImage;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout bottomLayout;

    @NonNull
    public final android.widget.LinearLayout tagsLayout;

    @NonNull
    public final android.widget.LinearLayout videoLayout;

    @NonNull
    public final android.widget.LinearLayout bookLayout;

    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;

    @NonNull
    public final android.widget.ProgressBar progressBar;

    @NonNull
    public final android.widget.FrameLayout frameLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView conceptRecycler;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView bookRecycler;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView videoRecycler;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView webRecycler;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView relatedRecycler;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.widget.TextView subtitleText;

    @NonNull
    public final android.widget.TextView bodyText;

    @NonNull
    public final android.widget.TextView footerText;

    @NonNull
    public final android.widget.TextView noteText;

    /**
     * The arguments are positional and many share a type: five ConstraintLayouts, five
     * RecyclerViews and five TextViews. Swapping two of them in the subclass call still compiles
     * and silently binds the wrong view, so keep this order in step with
     * FragConceptInfoAllBindingImpl.
     */
    public FragConceptInfoAllBinding(Object _bindingComponent, View _root, androidx.constraintlayout.widget.ConstraintLayout topLayout, androidx.constraintlayout.widget.ConstraintLayout contentLayout, androidx.constraintlayout.widget.ConstraintLayout emptyLayout, androidx.constraintlayout.widget.ConstraintLayout errorContainer, com.tortario.qanda.baseapp.databinding.LayoutErrorBinding layoutError, android.widget.ImageView thumbnailImage, android.widget.ImageView iconImage, android.widget.ImageView badgeImage, androidx.constraintlayout.widget.ConstraintLayout bottomLayout, android.widget.LinearLayout tagsLayout, android.widget.LinearLayout videoLayout, android.widget.LinearLayout bookLayout, androidx.core.widget.NestedScrollView scrollView, android.widget.ProgressBar progressBar, android.widget.FrameLayout frameLayout, androidx.recyclerview.widget.RecyclerView conceptRecycler, androidx.recyclerview.widget.RecyclerView bookRecycler, androidx.recyclerview.widget.RecyclerView videoRecycler, androidx.recyclerview.widget.RecyclerView webRecycler, androidx.recyclerview.widget.RecyclerView relatedRecycler, android.widget.TextView titleText, android.widget.TextView subtitleText, android.widget.TextView bodyText, android.widget.TextView footerText, android.widget.TextView noteText) {
        // The fields are assigned only after super returns, so any code run from the super
        // constructor sees them as null.
        super(1, _root, _bindingComponent);
        this.topLayout = topLayout;
        this.contentLayout = contentLayout;
        this.emptyLayout = emptyLayout;
        this.errorContainer = errorContainer;
        this.layoutError = layoutError;
        this.thumbnailImage = thumbnailImage;
        this.iconImage = iconImage;
        this.badgeImage = badgeImage;
        this.bottomLayout = bottomLayout;
        this.tagsLayout = tagsLayout;
        this.videoLayout = videoLayout;
        this.bookLayout = bookLayout;
        this.scrollView = scrollView;
        this.progressBar = progressBar;
        this.frameLayout = frameLayout;
        this.conceptRecycler = conceptRecycler;
        this.bookRecycler = bookRecycler;
        this.videoRecycler = videoRecycler;
        this.webRecycler = webRecycler;
        this.relatedRecycler = relatedRecycler;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bodyText = bodyText;
        this.footerText = footerText;
        this.noteText = noteText;
    }
    public static final int DEFAULT_ID = 0;
}
