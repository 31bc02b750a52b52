/*
 * Base activity for ProfileNicknameActivity. Its constructor adds a context-available listener,
 * which performs injection once a context exists rather than during construction. The listener
 * obtains its injector through q0, which creates a single kp.a_2 for this activity on demand.
 */
package com.tortario.qanda.profile.ui;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

public abstract class Hilt_ProfileNicknameActivity extends BaseActivity implements np.b_2 {
  public volatile kp.a_2 componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_ProfileNicknameActivity() {
    addOnContextAvailableListener(new Hilt_ProfileNicknameActivity$1(this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return jp.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The volatile read skips locking after the first creation, and the second null check inside the
   * lock prevents two kp.a_2 instances under a race.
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
