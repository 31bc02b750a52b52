/*
 * Single-method interface that Hilt_QNoteActivity casts its component to, then calls to inject
 * QNoteActivity.
 */
package com.tortario.qanda.schoolexam.drawing.ui;

public interface QNoteActivity_GeneratedInjector {
  void inject(QNoteActivity qNoteActivity);
}
