/*
 * Holds the series list screen's root and its web view, plus a slot for the screen's view model.
 * inflate creates the tree with no parent and looks the web view up once. getViewModel and
 * setViewModel only store and return the reference; nothing else in this class reads it.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tortario.qanda.R;
import com.tortario.qanda.homeTab.ui.webview.HomeTabWebView;
import com.tortario.qanda.series.ui.SeriesListViewModel;

/** The series list screen's views (SeriesListActivity, layout series_list): its web page, with the screen's view model. */
public final class SeriesListBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final HomeTabWebView seriesWebView;

    /**
     * Null until setViewModel is called; passing null clears it again.
     */
    @Nullable
    private SeriesListViewModel viewModel;

    private SeriesListBinding(@NonNull View rootView, @NonNull HomeTabWebView seriesWebView) {
        this.rootView = rootView;
        this.seriesWebView = seriesWebView;
    }

    @NonNull
    public static SeriesListBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.series_list, null, false);
        // The web view is looked up once here and kept; later changes to the tree do not update
        // the field.
        return new SeriesListBinding(root, root.findViewById(R.id.seriesWebView));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @Nullable
    public SeriesListViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable SeriesListViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
