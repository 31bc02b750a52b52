package com.tortario.qanda.reviewnote.note.ui;

/**
 * Injector interface whose single method takes no arguments and returns nothing.
 */
public interface ReviewNotePreviewActivity_GeneratedInjector {
  void injectActivity();
}
