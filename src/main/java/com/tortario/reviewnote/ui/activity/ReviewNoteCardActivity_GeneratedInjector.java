package com.tortario.reviewnote.ui.activity;

public interface ReviewNoteCardActivity_GeneratedInjector {
  void injectReviewNoteCardActivity();
}
