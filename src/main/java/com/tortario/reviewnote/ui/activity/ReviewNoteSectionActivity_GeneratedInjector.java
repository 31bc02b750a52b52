package com.tortario.reviewnote.ui.activity;

public interface ReviewNoteSectionActivity_GeneratedInjector {
  void injectReviewNoteSectionActivity();
}
