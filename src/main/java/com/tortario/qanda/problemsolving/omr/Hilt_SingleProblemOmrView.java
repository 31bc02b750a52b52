/*
 * Base FrameLayout for SingleProblemOmrView that runs injection from its constructor, as soon as
 * the FrameLayout constructor returns. The constructor casts the object that q0 returns to
 * SingleProblemOmrView_GeneratedInjector and calls its no-argument inject method. The injected
 * flag keeps this to a single call per view instance.
 */
package com.tortario.qanda.problemsolving.omr;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import kp.h_2;

public abstract class Hilt_SingleProblemOmrView extends FrameLayout implements np.b_2 {
  public h_2 componentManager;

  public boolean injected;

  public Hilt_SingleProblemOmrView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // The flag flips to true before the inject call, so a repeated pass finds it set and does
    // nothing.
    if (!injected) {
      injected = true;
      SingleProblemOmrView_GeneratedInjector injector = (SingleProblemOmrView_GeneratedInjector) q0();
      // Fails fast if this view is not a SingleProblemOmrView.
      SingleProblemOmrView singleProblemOmrView = (SingleProblemOmrView) this;
      injector.injectSingleProblemOmrView();
    }
  }

  @Override
  public final Object q0() {
    // Built with this view on the first call only; later calls reuse the same h_2 instance.
    if (componentManager == null) {
      componentManager = new h_2(this);
    }
    return componentManager.q0();
  }
}
