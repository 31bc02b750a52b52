/*
 * Abstract binding for the web view screen that holds one final QandaWebView reference. The super
 * call passes 0 local fields, matching LOCAL_FIELD_COUNT.
 */
package com.tortario.school_exam.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.tortario.qanda.baseapp.ui.webview.QandaWebView;

public abstract class ActivitySchoolExamWebviewBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;

  public final QandaWebView webView;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  public ActivitySchoolExamWebviewBinding(Object _bindingComponent, View _root,
      QandaWebView webView) {
    super(_bindingComponent, _root, 0);
    this.webView = webView;
  }
}
