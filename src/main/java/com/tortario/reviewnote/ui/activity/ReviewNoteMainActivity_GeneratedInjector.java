package com.tortario.reviewnote.ui.activity;

public interface ReviewNoteMainActivity_GeneratedInjector {
  void injectReviewNoteMainActivity();
}
