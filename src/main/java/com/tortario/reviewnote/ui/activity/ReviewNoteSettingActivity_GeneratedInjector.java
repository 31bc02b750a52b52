package com.tortario.reviewnote.ui.activity;

public interface ReviewNoteSettingActivity_GeneratedInjector {
  void injectReviewNoteSettingActivity();
}
