/*
 * Abstract activity that injects itself once: its constructor registers a listener that calls
 * inject() when a context is available, and the injected flag makes later calls do nothing.
 */
package com.tortario.qanda.qna.home.ui;

import com.tortario.qanda.baseapp.ui.webview.BaseWebViewActivity;

public abstract class Hilt_QnaHomeWebViewActivity extends BaseWebViewActivity {
  public boolean injected = false;

  public Hilt_QnaHomeWebViewActivity() {

    addOnContextAvailableListener(new Hilt_QnaHomeWebViewActivity$1(this));
  }

  @Override
  public final void inject() {
    if (!injected) {
      injected = true;
      ((QnaHomeWebViewActivity_GeneratedInjector) generatedComponent()).injectQnaHomeWebViewActivity(((QnaHomeWebViewActivity) this));
    }
  }
}
