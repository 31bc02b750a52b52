/*
 * Base activity for ProfileStatusMessageActivity. Injection is deferred to a listener added with
 * addOnContextAvailableListener, so it happens once a context becomes available rather than in the
 * constructor. That listener gets its injector from q0, which builds one kp.a_2 for this activity
 * on first use.
 */
package com.tortario.qanda.profile.ui;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

public abstract class Hilt_ProfileStatusMessageActivity extends BaseActivity implements np.b_2 {
  public volatile kp.a_2 componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_ProfileStatusMessageActivity() {
    addOnContextAvailableListener(new Hilt_ProfileStatusMessageActivity$1(this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return jp.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Double-checked locking: unlocked reads of the volatile field are enough once the manager
   * exists, and the inner check stops a second kp.a_2 when threads race.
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
