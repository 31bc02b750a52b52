/*
 * Declares the no-argument method that Hilt_ScrapContentsBookFragment calls on first attach.
 */
package com.tortario.qanda.textsearch.mypage.ui;

public interface ScrapContentsBookFragment_GeneratedInjector {
  void injectScrapContentsBookFragment();
}
