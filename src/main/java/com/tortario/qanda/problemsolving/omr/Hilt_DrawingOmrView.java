/*
 * Base FrameLayout for DrawingOmrView that injects the view inside its own constructor, right
 * after the FrameLayout constructor returns. The constructor casts the object returned by q0 to
 * DrawingOmrView_GeneratedInjector and calls its no-argument method. The injected flag limits this
 * to once per instance.
 */
package com.tortario.qanda.problemsolving.omr;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import kp.h_2;

public abstract class Hilt_DrawingOmrView extends FrameLayout implements np.b_2 {
  public h_2 componentManager;

  public boolean injected;

  public Hilt_DrawingOmrView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // The flag is set before the inject call, so injection is not attempted a second time on this
    // instance.
    if (!injected) {
      injected = true;
      DrawingOmrView_GeneratedInjector injector = (DrawingOmrView_GeneratedInjector) q0();
      // Fails fast if this view is not a DrawingOmrView.
      DrawingOmrView drawingOmrView = (DrawingOmrView) this;
      injector.injectDrawingOmrView();
    }
  }

  @Override
  public final Object q0() {
    // The h_2 instance is created with this view on the first call and reused by every later call.
    if (componentManager == null) {
      componentManager = new h_2(this);
    }
    return componentManager.q0();
  }
}
