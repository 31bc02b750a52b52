package com.tortario.reviewnote.ui.activity;

public interface ReviewNoteStudyActivity_GeneratedInjector {
  void inject(ReviewNoteStudyActivity reviewNoteStudyActivity);
}
