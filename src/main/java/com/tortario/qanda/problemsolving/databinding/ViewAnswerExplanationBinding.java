/*
 * Inflates the answers and solutions panel layout and resolves its six required children into one
 * holder with final fields. Both short inflate overloads call the three-argument one, which
 * inflates detached, adds the root to the parent when asked, then hands the root to bind. bind
 * looks up each child in a fixed order and stops at the first missing one, reporting its resource
 * name. The included error layout is wrapped in its own binding.
 */
package com.tortario.qanda.problemsolving.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
/**
 * View binding of view_answer_explanation.xml: the floating answers and solutions panel (AnswerExplanationView): the drag bar with close, the answer list fragment or the answer PDF, the progress and error views.
 */
public final class ViewAnswerExplanationBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final com.tortario.qanda.schoolexam.pdfpreview.SchoolExamPdfView containerPdfView;
    @NonNull
    public final com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding error;
    @NonNull
    public final androidx.fragment.app.FragmentContainerView fragmentContainer;
    @NonNull
    public final android.view.View frameDrag;
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final android.widget.ProgressBar progress;
    /**
     * Only bind calls this, after every lookup has succeeded, so no field is ever null.
     */
    private ViewAnswerExplanationBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.tortario.qanda.schoolexam.pdfpreview.SchoolExamPdfView containerPdfView, @NonNull com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding error, @NonNull androidx.fragment.app.FragmentContainerView fragmentContainer, @NonNull android.view.View frameDrag, @NonNull android.widget.ImageView ivClose, @NonNull android.widget.ProgressBar progress) {
        this.rootView = rootView;
        this.containerPdfView = containerPdfView;
        this.error = error;
        this.fragmentContainer = fragmentContainer;
        this.frameDrag = frameDrag;
        this.ivClose = ivClose;
        this.progress = progress;
    }
    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAnswerExplanationBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params, so the
        // caller must size the view when adding it.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout into parent (the view that hosts it).
     */
    @NonNull
    public static ViewAnswerExplanationBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflate(inflater, parent, true);
    }

    @NonNull
    public static ViewAnswerExplanationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the inflated root rather than
        // the parent. When attaching, addView runs separately, and attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(com.tortario.qanda.problemsolving.R.layout.view_answer_explanation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewAnswerExplanationBinding bind(@NonNull View rootView) {
        // id is written before every lookup, so when a lookup breaks out of the labeled block it
        // still holds the id that was missing.
        int id;
        missingId: {
            id = com.tortario.qanda.problemsolving.R.id.container_pdf_view;
            com.tortario.qanda.schoolexam.pdfpreview.SchoolExamPdfView containerPdfView = ViewBindings.findChildViewById(rootView, id);
            if (containerPdfView == null) {
                break missingId;
            }
            id = com.tortario.qanda.problemsolving.R.id.error;
            // The error view is the root of an included layout, and its own binding resolves the
            // views inside it.
            View error_ = ViewBindings.findChildViewById(rootView, id);
            if (error_ == null) {
                break missingId;
            }
            com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding error = com.tortario.qanda.baseapp.databinding.LayoutNetworkErrorBinding.bind(error_);
            id = com.tortario.qanda.problemsolving.R.id.fragment_container;
            androidx.fragment.app.FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }
            id = com.tortario.qanda.problemsolving.R.id.frame_drag;
            android.view.View frameDrag = ViewBindings.findChildViewById(rootView, id);
            if (frameDrag == null) {
                break missingId;
            }
            id = com.tortario.qanda.problemsolving.R.id.iv_close;
            android.widget.ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = com.tortario.qanda.problemsolving.R.id.progress;
            android.widget.ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            // The cast assumes the layout's root is a LinearLayout; any other root type fails here
            // with a ClassCastException.
            return new ViewAnswerExplanationBinding((android.widget.LinearLayout) rootView, containerPdfView, error, fragmentContainer, frameDrag, ivClose, progress);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/name form for the message, so a missing close button is reported by its
        // iv_close name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
