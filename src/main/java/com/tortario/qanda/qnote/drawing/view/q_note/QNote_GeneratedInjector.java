package com.tortario.qanda.qnote.drawing.view.q_note;

/**
 * Hilt_QNote passes the view itself, so its members are injected.
 */
public interface QNote_GeneratedInjector {
  void inject(QNote qNote);
}
