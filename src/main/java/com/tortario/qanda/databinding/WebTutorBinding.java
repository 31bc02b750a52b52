/*
 * Holds the tutor web page's root with its toolbar and web view. inflate creates the tree with no
 * parent, casts the root to LinearLayout and looks both children up once. Only inflate is offered,
 * so this binding is always built from a fresh inflation.
 */
package com.tortario.qanda.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.tortario.qanda.R;

/**
 * View binding of web_tutor.xml, the tutor web page (QandaTutorWebActivity): its toolbar and page. Written from its
 * caller.
 */
public final class WebTutorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webview;

  private WebTutorBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull WebView webview) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebTutorBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.web_tutor, null, false);
    // Toolbar is the AppCompat class. Each findViewById result is cast to the constructor's
    // parameter type, so a view of another class throws ClassCastException.
    return new WebTutorBinding((LinearLayout) root, root.findViewById(R.id.toolbar), root.findViewById(R.id.webview));
  }
}
