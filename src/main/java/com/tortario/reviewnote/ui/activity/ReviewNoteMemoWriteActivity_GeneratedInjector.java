package com.tortario.reviewnote.ui.activity;

public interface ReviewNoteMemoWriteActivity_GeneratedInjector {
  void injectReviewNoteMemoWriteActivity();
}
