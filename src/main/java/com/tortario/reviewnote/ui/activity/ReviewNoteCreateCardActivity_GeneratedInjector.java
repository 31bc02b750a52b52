package com.tortario.reviewnote.ui.activity;

public interface ReviewNoteCreateCardActivity_GeneratedInjector {
  void inject(ReviewNoteCreateCardActivity reviewNoteCreateCardActivity);
}
