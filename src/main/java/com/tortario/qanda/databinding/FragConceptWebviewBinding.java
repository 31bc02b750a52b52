/*
 * Declares the typed view fields of a data-binding layout: a header with title, url, close button
 * and menu anchor, over a web view with a progress bar. The class is abstract.
 * DataBindingUtil.inflate creates the library-generated concrete subclass for this layout, which
 * passes the found views to this constructor.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.R;
import com.tortario.qanda.textsearch.detailwebview.ui.QandaWebView;

/** Binding of frag_concept_webview: a header (title, url, close and more buttons) over a web page. */
public abstract class FragConceptWebviewBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout concept;
    @NonNull
    public final TextView tvToolbarTitle;
    @NonNull
    public final TextView tvUrl;
    @NonNull
    public final View btnClose;
    @NonNull
    public final View menuAnchor;
    @NonNull
    public final QandaWebView webView;
    @NonNull
    public final ProgressBar webViewProgressBar;

    public FragConceptWebviewBinding(Object bindingComponent, View root, LinearLayout concept, TextView tvToolbarTitle,
            TextView tvUrl, View btnClose, View menuAnchor, QandaWebView webView, ProgressBar webViewProgressBar) {
        // The final 0 is the count of observable local fields ViewDataBinding must track; there
        // are none here.
        super(bindingComponent, root, 0);
        this.concept = concept;
        this.tvToolbarTitle = tvToolbarTitle;
        this.tvUrl = tvUrl;
        this.btnClose = btnClose;
        this.menuAnchor = menuAnchor;
        this.webView = webView;
        this.webViewProgressBar = webViewProgressBar;
    }

    @NonNull
    public static FragConceptWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Returns the binding the library generated for this layout. attachToRoot true adds the
        // inflated view to root.
        return DataBindingUtil.inflate(inflater, R.layout.frag_concept_webview, root, attachToRoot);
    }
}
