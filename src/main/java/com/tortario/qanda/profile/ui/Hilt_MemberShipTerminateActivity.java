/*
 * Base activity for MemberShipTerminateActivity. Its constructor registers a context-available
 * listener, so injection happens once the activity has a context rather than during construction.
 * That listener calls q0, which creates a kp.a_2 for this activity on first use and returns that
 * instance's q0 result.
 */
package com.tortario.qanda.profile.ui;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

public abstract class Hilt_MemberShipTerminateActivity extends BaseActivity implements np.b_2 {
  public volatile kp.a_2 componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_MemberShipTerminateActivity() {
    addOnContextAvailableListener(new Hilt_MemberShipTerminateActivity$1(this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return jp.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The volatile field and a second null check under componentManagerLock mean that racing threads
   * create at most one kp.a_2, and unlocked reads see it fully built.
   */
  @Override
  public final Object q0() {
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
