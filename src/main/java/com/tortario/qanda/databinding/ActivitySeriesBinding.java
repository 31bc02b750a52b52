/*
 * Data-binding base for the series screen. It holds the toolbar and web view, plus a nullable
 * view-model slot that subclasses fill through setViewModel.
 */
package com.tortario.qanda.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.homeTab.ui.SeriesActivityViewModel;
import com.tortario.qanda.homeTab.ui.webview.SeriesTabWebView;

/** The series screen's views (SeriesActivity): its toolbar and web page, with the screen's view model. */
public abstract class ActivitySeriesBinding extends ViewDataBinding {
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final SeriesTabWebView webView;

    /**
     * Protected so the Impl can store into it, and it stays null until setViewModel is called.
     */
    @Nullable
    protected SeriesActivityViewModel mViewModel;

    public ActivitySeriesBinding(Object bindings, View view, Toolbar toolbar, SeriesTabWebView webView) {
        // The 0 means no local fields are observed; the view model is stored, not observed.
        super(bindings, view, 0);
        this.toolbar = toolbar;
        this.webView = webView;
    }

    public abstract void setViewModel(@Nullable SeriesActivityViewModel viewModel);
}
