/*
 * Base FrameLayout for NumberKeypadView that performs injection while the view is constructed.
 * After the FrameLayout constructor returns, it casts the result of q0 to
 * NumberKeypadView_GeneratedInjector and calls that interface's no-argument method. The injected
 * flag holds this to one call per instance.
 */
package com.tortario.qanda.problemsolving.omr.keypad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import kp.h_2;

import np.b_2;

public abstract class Hilt_NumberKeypadView extends FrameLayout implements b_2 {
  public h_2 componentManager;

  public boolean injected;

  public Hilt_NumberKeypadView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Setting the flag ahead of the inject call keeps any second pass from injecting again.
    if (!injected) {
      injected = true;
      NumberKeypadView_GeneratedInjector injector = (NumberKeypadView_GeneratedInjector) q0();
      // Fails fast if this view is not a NumberKeypadView.
      NumberKeypadView numberKeypadView = (NumberKeypadView) this;
      injector.injectNumberKeypadView();
    }
  }

  @Override
  public final Object q0() {
    // Created from this view on the first call; every later call reuses the stored h_2 instance.
    if (componentManager == null) {
      componentManager = new h_2(this);
    }
    return componentManager.q0();
  }
}
