/*
 * Hilt_QnaHomeWebViewActivity.inject casts its component to this interface and passes itself.
 */
package com.tortario.qanda.qna.home.ui;

public interface QnaHomeWebViewActivity_GeneratedInjector  {
  void injectQnaHomeWebViewActivity(QnaHomeWebViewActivity qnaHomeWebViewActivity);
}
