package com.tortario.search.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortario.qanda.baseapp.ui.webview.QandaWebView;

/**
 * View binding for the search fragment. getRoot returns the layout root; webView is the web view
 * inside it.
 */
public final class FragmentSearchBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final QandaWebView webView;

  public FragmentSearchBinding(ConstraintLayout root, QandaWebView webView) {
    this.root = root;
    this.webView = webView;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
