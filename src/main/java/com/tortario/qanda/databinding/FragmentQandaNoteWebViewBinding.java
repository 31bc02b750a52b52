package com.tortario.qanda.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;
import com.tortario.qanda.baseapp.ui.webview.QandaWebView;

/**
 * Binds the note web view screen. errorLayout is a nested binding, so its views are reached
 * through it rather than as direct child views.
 */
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
}
