/*
 * Finds the three views of activity_pdf_preview once and keeps them in final fields, so callers
 * reach the PDF view, progress bar and page text without looking them up again. Both inflate
 * methods end in bind, which checks each id in turn and throws a NullPointerException naming the
 * first one that is absent.
 */
package com.tortario.qanda.schoolexam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.qanda.schoolexam.pdfpreview.SchoolExamPdfView;

/**
 * View binding of activity_pdf_preview.xml: the PDF view, its page indicator and a progress view.
 */
public final class ActivityPdfPreviewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final SchoolExamPdfView pdfView;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView tvPages;

    private ActivityPdfPreviewBinding(@NonNull FrameLayout rootView, @NonNull SchoolExamPdfView pdfView,
            @NonNull ProgressBar progress, @NonNull TextView tvPages) {
        this.rootView = rootView;
        this.pdfView = pdfView;
        this.progress = progress;
        this.tvPages = tvPages;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPdfPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the root comes back detached, and its layout attributes
        // are not resolved against any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPdfPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false keeps the returned view the layout's own root, which bind
        // needs. An attachToParent of true then requires a non-null parent for the addView below.
        View root = inflater.inflate(com.tortario.qanda.schoolexam.R.layout.activity_pdf_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPdfPreviewBinding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, so a break leaves id at the view not found: with
        // pdf_view present but progress absent, the block ends with id equal to R.id.progress.
        missingId: {
            id = com.tortario.qanda.schoolexam.R.id.pdf_view;
            SchoolExamPdfView pdfView = ViewBindings.findChildViewById(rootView, id);
            if (pdfView == null) {
                break missingId;
            }
            id = com.tortario.qanda.schoolexam.R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            id = com.tortario.qanda.schoolexam.R.id.tv_pages;
            TextView tvPages = ViewBindings.findChildViewById(rootView, id);
            if (tvPages == null) {
                break missingId;
            }
            // The cast holds only when rootView is the layout's FrameLayout root.
            return new ActivityPdfPreviewBinding((FrameLayout) rootView, pdfView, progress, tvPages);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
