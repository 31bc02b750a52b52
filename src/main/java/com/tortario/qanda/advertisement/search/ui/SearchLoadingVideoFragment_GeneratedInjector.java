/*
 * Single-method contract that generatedComponent() is cast to when the video fragment injects
 * itself.
 */
package com.tortario.qanda.advertisement.search.ui;

public interface SearchLoadingVideoFragment_GeneratedInjector {
  void injectSearchLoadingVideo(SearchLoadingVideoFragment searchLoadingVideoFragment);
}
