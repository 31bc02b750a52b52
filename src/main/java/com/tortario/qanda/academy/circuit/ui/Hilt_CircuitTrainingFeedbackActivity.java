/*
 * Base activity that builds its component lazily in q0 and uses that component for injection. A
 * listener registered in the constructor triggers the injection once a context exists. It also
 * wraps the default view-model factory.
 */
package com.tortario.qanda.academy.circuit.ui;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

public abstract class Hilt_CircuitTrainingFeedbackActivity extends BaseActivity implements np.b_2 {
  public volatile kp.a_2 componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_CircuitTrainingFeedbackActivity() {
    // Registered at construction, so injection runs before any later context-dependent work done
    // through this listener path.
    addOnContextAvailableListener(new Hilt_CircuitTrainingFeedbackActivity$1(this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes this activity and the superclass default factory to jp.a_2.a and returns whatever
    // that call produces.
    return jp.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object q0() {
    // Double-checked locking on a volatile field creates the kp.a_2 manager at most once, even
    // under concurrent first calls.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new kp.a_2(this);
        }
      }
    }
    return componentManager.q0();
  }
}
