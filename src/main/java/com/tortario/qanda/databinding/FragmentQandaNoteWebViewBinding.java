/*
 * Inflates a layout with a ConstraintLayout root and exposes its error include as a
 * LayoutErrorBinding, plus its ProgressBar and QandaWebView, as fields.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortario.qanda.R;
import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;
import com.tortario.qanda.baseapp.ui.webview.QandaWebView;

public final class FragmentQandaNoteWebViewBinding implements ViewBinding {
    /**
     * The root view of this binding.
     */
    public final ConstraintLayout rootLayout;

    /**
     * A reference to the root view of this binding.
     */
    @Override
    public final View getRoot() {
        return rootLayout;
    }

    // Views
    public final LayoutErrorBinding errorLayout;
    public final ProgressBar progressBar;
    public final QandaWebView webView;

    // Constructor with view references
    public FragmentQandaNoteWebViewBinding(ConstraintLayout rootLayout,
            LayoutErrorBinding errorLayout, ProgressBar progressBar,
            QandaWebView webView) {
        this.rootLayout = rootLayout;
        this.errorLayout = errorLayout;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    public static FragmentQandaNoteWebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is passed so the root gets layout params from it, but attaching is decided
        // separately on the next line.
        View root = inflater.inflate(R.layout.fragment_qanda_note_web_view, parent, false);
        // When attachToParent is true, parent must be non-null or this throws
        // NullPointerException; when false, parent may be null.
        if (attachToParent) parent.addView(root);
        // A missing progressBar or webView id leaves that field null, and a root of any other type
        // throws ClassCastException.
        return new FragmentQandaNoteWebViewBinding((ConstraintLayout) root,
                LayoutErrorBinding.bind(root.findViewById(R.id.errorLayout)),
                root.findViewById(R.id.progressBar), root.findViewById(R.id.webView));
    }
}
