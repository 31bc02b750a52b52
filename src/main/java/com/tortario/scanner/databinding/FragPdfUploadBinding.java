/*
 * Gives typed access to the PDF upload screen's toolbar, web view, progress view and error panel.
 * inflate passes the root to bind. bind looks up the four ids in a loop and throws a
 * NullPointerException at the first one that is absent. The error view is wrapped in its own
 * LayoutErrorBinding rather than kept as a plain view.
 */
package com.tortario.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;

/**
 * View binding of frag_pdf_upload.xml: the scanner's PDF upload page (PdfUploadFragment), written from its calls.
 */
public final class FragPdfUploadBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final WebView webView;

    /**
     * Held as a plain View, so any view type carrying the progress id is accepted.
     */
    @NonNull
    public final View progress;

    /**
     * A nested binding over the error view, built in bind from the fourth id.
     */
    @NonNull
    public final LayoutErrorBinding error;

    private FragPdfUploadBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull WebView webView,
            @NonNull View progress, @NonNull LayoutErrorBinding error) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.webView = webView;
        this.progress = progress;
        this.error = error;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragPdfUploadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Only parent's layout params are used here; when attachToParent is true, parent must be
        // non-null for the addView below.
        View root = inflater.inflate(com.tortario.scanner.R.layout.frag_pdf_upload, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragPdfUploadBinding bind(@NonNull View rootView) {
        // The order of these ids must match the indexes used in the casts at the return.
        int[] ids = {com.tortario.scanner.R.id.toolbar, com.tortario.scanner.R.id.web_view, com.tortario.scanner.R.id.progress,
                com.tortario.scanner.R.id.error};
        View[] found = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Searches only beneath rootView; the first null stops the loop, so later ids are
            // never looked up.
            found[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (found[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // Casts by index: slot 0 must be a Toolbar and slot 1 a WebView, or a ClassCastException
        // follows, as it does when the root is not a ConstraintLayout.
        return new FragPdfUploadBinding((ConstraintLayout) rootView, (Toolbar) found[0], (WebView) found[1], found[2],
                LayoutErrorBinding.bind(found[3]));
    }
}
