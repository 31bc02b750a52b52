/*
 * Listener that keeps the activity it was built with and calls inject() on it once a context
 * becomes available; Hilt_QnaHomeWebViewActivity registers it from its constructor.
 */
package com.tortario.qanda.qna.home.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class Hilt_QnaHomeWebViewActivity$1 implements OnContextAvailableListener {
  public Hilt_QnaHomeWebViewActivity$1(Hilt_QnaHomeWebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    activity.inject();
  }

  public final Hilt_QnaHomeWebViewActivity activity;
}
