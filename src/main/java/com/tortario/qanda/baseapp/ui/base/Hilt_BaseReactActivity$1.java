/*
 * Listener that the Hilt_BaseReactActivity constructor registers; its callback a ignores the
 * passed context and calls inject on the stored activity.
 */
package com.tortario.qanda.baseapp.ui.base;

class Hilt_BaseReactActivity$1 implements i.b_2 {
  public final BaseReactActivity activity;

  public Hilt_BaseReactActivity$1(BaseReactActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a(androidx.activity.a_2 context) {
    activity.inject();
  }
}
