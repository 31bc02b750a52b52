package com.tortario.qanda.qnote.drawing.view.q_note;

/**
 * inject() takes no target, so the caller passes no view instance.
 */
public interface QNote_GeneratedInjector {
  void inject();
}
