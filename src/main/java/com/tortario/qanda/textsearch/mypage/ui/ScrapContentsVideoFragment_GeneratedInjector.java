/*
 * Declares the no-argument method that Hilt_ScrapContentsVideoFragment calls on first attach.
 */
package com.tortario.qanda.textsearch.mypage.ui;

public interface ScrapContentsVideoFragment_GeneratedInjector {
  void injectScrapContentsVideoFragment();
}
