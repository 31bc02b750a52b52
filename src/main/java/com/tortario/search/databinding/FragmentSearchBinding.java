/*
 * View binding for the search fragment layout. inflate() builds the layout without attaching it,
 * adds it to the parent only when asked, and then hands the root to bind(). bind() wraps the root
 * ConstraintLayout and its web view.
 */
package com.tortario.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tortario.qanda.baseapp.ui.webview.QandaWebView;
import com.tortario.search.R;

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

  public static FragmentSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding by hand makes the returned view the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      // The parent must be non-null when attachToParent is true, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSearchBinding bind(View root) {
    // The cast needs the root to be a ConstraintLayout, or it throws ClassCastException.
    return new FragmentSearchBinding((ConstraintLayout) root, root.findViewById(R.id.webView));
  }
}
