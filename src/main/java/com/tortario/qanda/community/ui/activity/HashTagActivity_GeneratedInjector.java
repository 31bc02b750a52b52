/*
 * Declares the injection call Hilt_HashTagActivity$1 makes on the activity's component.
 */
package com.tortario.qanda.community.ui.activity;

public interface HashTagActivity_GeneratedInjector {
  void injectHashTagActivity();
}
