package com.tortario.qanda.schoolexam.drawing.view.q_note;

public interface QNote_GeneratedInjector {
  /**
   * Called from Hilt_QNote's constructor, guarded by its injected flag, with the view itself.
   */
  void injectQNote(QNote note);
}
