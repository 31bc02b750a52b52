/*
 * Declares the abstract binding for a layout holding an included LayoutErrorBinding, a ProgressBar
 * and a QandaWebView, storing each once in a public final field. The static inflate inflates
 * activity_qanda_pairing without a parent through the default DataBindingComponent.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.R;
import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;
import com.tortario.qanda.baseapp.ui.webview.QandaWebView;

public abstract class ActivityQandaPairingBinding extends ViewDataBinding {
    /**
     * Final and set to 0 in the static block.
     */
    public static final int bindingIndex;
    @NonNull
    public final LayoutErrorBinding layoutError;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final QandaWebView webView;

    static {
        bindingIndex = 0;
    }

    public ActivityQandaPairingBinding(Object bindings, View view, LayoutErrorBinding layoutError, ProgressBar progressBar, QandaWebView webView) {
        // Passes 1 where bindings without an include pass 0. The Impl's onFieldChange tracks only local
        // field id 0, which is the layoutError include.
        super(bindings, view, 1);
        this.layoutError = layoutError;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    /**
     * attachToParent is false and the parent is null, so the caller must add the returned
     * binding's root to a window or parent view.
     */
    @NonNull
    public static ActivityQandaPairingBinding inflate(@NonNull LayoutInflater inflater) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_qanda_pairing, null, false, DataBindingUtil.getDefaultComponent());
    }
}
