/*
 * Abstract data-binding base holding a web view, a progress bar and the binding of an included
 * error layout, which FragmentBusinessBindingImpl supplies.
 */
package com.tortario.qanda.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;
import com.tortario.qanda.mainV2.business.ui.BusinessWebView;

public abstract class FragmentBusinessBinding extends ViewDataBinding {

    @NonNull
    public final LayoutErrorBinding layoutError;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final BusinessWebView webView;

    public FragmentBusinessBinding(Object _bindingComponent, View _root
        , LayoutErrorBinding layoutError
        , ProgressBar progressBar
        , BusinessWebView webView
    ) {
        // Reserves one local field. The subclass's onFieldChange uses slot 0 of it for
        // layoutError.
        super(_bindingComponent, _root, 1);
        this.layoutError = layoutError;
        this.progressBar = progressBar;
        this.webView = webView;
    }
}
