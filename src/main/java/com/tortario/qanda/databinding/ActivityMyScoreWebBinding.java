package com.tortario.qanda.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding;
import com.tortario.qanda.baseapp.ui.webview.QandaWebView;

public abstract class ActivityMyScoreWebBinding extends ViewDataBinding {
    public static final int bindingIndex;
    @NonNull
    public final LayoutErrorBinding layoutError;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final QandaWebView webView;

    static {
        // Fixed at 0.
        bindingIndex = 0;
    }

    public ActivityMyScoreWebBinding(Object bindings, View view, LayoutErrorBinding layoutError, ProgressBar progressBar, QandaWebView webView) {
        // Passes 1 where bindings without an include pass 0. The Impl's onFieldChange tracks only local
        // field id 0, which is the layoutError include.
        super(bindings, view, 1);
        this.layoutError = layoutError;
        this.progressBar = progressBar;
        this.webView = webView;
    }
}
