/*
 * Abstract data-binding base for the frag_concept_info_all layout, with one final field per view
 * and a static inflate that builds FragConceptInfoAllBindingImpl, the subclass that finds the
 * views and passes them up. The constructor copies its arguments into fields by position. Many
 * arguments share a type (eight View, five RecyclerView, five TextView, three ImageView), so a
 * reordered argument in the subclass call still compiles but puts a view under the wrong name.
 * Nothing here observes data or holds a variable.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of frag_concept_info_all.xml (the concept's "all" tab): its fields carry the names the tab reads, under
 * their views' ids.
 */
public abstract class FragConceptInfoAllBinding extends ViewDataBinding {

    /**
     * A nested binding over the included network-error layout, not a view itself; its own views
     * are reached through it.
     */
    @NonNull
    public final com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding error;

    @NonNull
    public final android.widget.ProgressBar progress;

    @NonNull
    public final androidx.core.widget.NestedScrollView scrollView;

    /**
     * Typed only as View, like the other container fields such as clVideoContents, llBookContents
     * and bookLayout; code needing methods of their actual layout class must cast.
     */
    @NonNull
    public final android.view.View clPopularContents;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView videoRecycler;

    @NonNull
    public final android.view.View clVideoContents;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView relatedRecycler;

    @NonNull
    public final android.view.View llBookContents;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView conceptRecycler;

    @NonNull
    public final android.view.View clFormulaContents;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView bookRecycler;

    @NonNull
    public final android.view.View llRelatedConcept;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView webRecycler;

    @NonNull
    public final android.view.View clFeedback;

    @NonNull
    public final android.widget.TextView subtitleText;

    @NonNull
    public final android.widget.ImageView ivFeedbackGood;

    @NonNull
    public final android.widget.ImageView ivFeedbackBad;

    @NonNull
    public final android.widget.ImageView ivFeedbackResult;

    @NonNull
    public final android.widget.TextView bodyText;

    @NonNull
    public final android.widget.TextView footerText;

    @NonNull
    public final android.widget.TextView captionText;

    @NonNull
    public final android.widget.TextView titleText;

    @NonNull
    public final android.view.View bookLayout;

    @NonNull
    public final android.view.View tagsLayout;

    /**
     * Passes 0 to the base as the count of observed local fields, so no observable value can
     * trigger a rebind for this layout.
     */
    public FragConceptInfoAllBinding(Object _bindingComponent, View _root, com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding error, android.widget.ProgressBar progress, androidx.core.widget.NestedScrollView scrollView, android.view.View clPopularContents, androidx.recyclerview.widget.RecyclerView videoRecycler, android.view.View clVideoContents, androidx.recyclerview.widget.RecyclerView relatedRecycler, android.view.View llBookContents, androidx.recyclerview.widget.RecyclerView conceptRecycler, android.view.View clFormulaContents, androidx.recyclerview.widget.RecyclerView bookRecycler, android.view.View llRelatedConcept, androidx.recyclerview.widget.RecyclerView webRecycler, android.view.View clFeedback, android.widget.TextView subtitleText, android.widget.ImageView ivFeedbackGood, android.widget.ImageView ivFeedbackBad, android.widget.ImageView ivFeedbackResult, android.widget.TextView bodyText, android.widget.TextView footerText, android.widget.TextView captionText, android.widget.TextView titleText, android.view.View bookLayout, android.view.View tagsLayout) {
        super(_bindingComponent, _root, 0);
        this.error = error;
        this.progress = progress;
        this.scrollView = scrollView;
        this.clPopularContents = clPopularContents;
        this.videoRecycler = videoRecycler;
        this.clVideoContents = clVideoContents;
        this.relatedRecycler = relatedRecycler;
        this.llBookContents = llBookContents;
        this.conceptRecycler = conceptRecycler;
        this.clFormulaContents = clFormulaContents;
        this.bookRecycler = bookRecycler;
        this.llRelatedConcept = llRelatedConcept;
        this.webRecycler = webRecycler;
        this.clFeedback = clFeedback;
        this.subtitleText = subtitleText;
        this.ivFeedbackGood = ivFeedbackGood;
        this.ivFeedbackBad = ivFeedbackBad;
        this.ivFeedbackResult = ivFeedbackResult;
        this.bodyText = bodyText;
        this.footerText = footerText;
        this.captionText = captionText;
        this.titleText = titleText;
        this.bookLayout = bookLayout;
        this.tagsLayout = tagsLayout;
    }
    public static final int DEFAULT_ID = 0;

    @NonNull
    public static FragConceptInfoAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates detached so the call returns the layout's root instead of the parent; the
        // binding must be built on that root.
        View view = inflater.inflate(com.tortario.qanda.R.layout.frag_concept_info_all, root, false);
        // Attaching by hand needs a non-null root; without attaching, root only supplies layout
        // parameters.
        if (attachToRoot) root.addView(view);
        // Creates the subclass directly with the library's default binding component rather than
        // going through the library's lookup by layout id.
        return new FragConceptInfoAllBindingImpl(DataBindingUtil.getDefaultComponent(), view);
    }
}
