/*
 * Declares the one method the generated component uses to inject a MyScoreWebActivity.
 */
package com.tortario.qanda.myscore.ui;

public interface MyScoreWebActivity_GeneratedInjector {
  void injectMyScoreWebActivity(MyScoreWebActivity myScoreWebActivity);
}
