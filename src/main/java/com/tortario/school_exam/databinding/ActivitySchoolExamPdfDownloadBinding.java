/*
 * Abstract binding for the PDF download screen that holds final references to its button, spacer,
 * progress bar and web view. The subclass constructor supplies all four already cast. The super
 * call passes 0 local fields, matching LOCAL_FIELD_COUNT, so no observable fields are tracked.
 */
package com.tortario.school_exam.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.tortario.qanda.baseapp.ui.webview.QandaWebView;

public abstract class ActivitySchoolExamPdfDownloadBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;

  public final MaterialButton downloadButton;

  public final View spacerView;

  public final ProgressBar progressBar;

  public final QandaWebView webView;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  public ActivitySchoolExamPdfDownloadBinding(Object _bindingComponent, View _root,
      MaterialButton downloadButton, View spacerView, ProgressBar progressBar,
      QandaWebView webView) {
    super(_bindingComponent, _root, 0);
    this.downloadButton = downloadButton;
    this.spacerView = spacerView;
    this.progressBar = progressBar;
    this.webView = webView;
  }
}
