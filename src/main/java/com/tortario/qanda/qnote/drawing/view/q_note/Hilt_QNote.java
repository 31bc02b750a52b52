/*
 * Base view for QNote that gets its injection component lazily through an h_2 manager and injects
 * itself once, from its own constructor.
 */
package com.tortario.qanda.qnote.drawing.view.q_note;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import kp.h_2;

import np.b_2;

public abstract class Hilt_QNote extends View implements b_2 {
  /**
   * Stays null until the first q0() call, which creates it; later calls reuse it.
   */
  public h_2 componentManager;

  public boolean injected = false;

  public Hilt_QNote(Context context, AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  @Override
  public final Object q0() {
    if (componentManager == null) {
      componentManager = new h_2(this);
    }
    return componentManager.q0();
  }

  // Runs the generated injector once for this view.
  protected void inject() {
    if (!injected) {
      injected = true;
      // q0() creates the manager if needed; the cast only works if the returned component
      // implements QNote_GeneratedInjector, and the next cast needs this view to be a QNote.
      QNote_GeneratedInjector injector = ((QNote_GeneratedInjector) q0());
      QNote mQNote = ((QNote) this);
      injector.inject(mQNote);
    }
  }
}
