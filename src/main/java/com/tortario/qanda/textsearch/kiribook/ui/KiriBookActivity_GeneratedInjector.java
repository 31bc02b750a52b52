/*
 * Declares the one method that Hilt_KiriBookActivity calls, passing the activity.
 */
package com.tortario.qanda.textsearch.kiribook.ui;

public interface KiriBookActivity_GeneratedInjector {
  void injectKiriBookActivity(KiriBookActivity kiriBookActivity);
}
