/*
 * Base activity for ProfileActivity. Injection is deferred to a listener that the constructor adds
 * with addOnContextAvailableListener, so it runs when a context becomes available. The listener
 * obtains its injector from q0, which lazily creates one kp.a_2 for this activity.
 */
package com.tortario.qanda.profile.ui;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

public abstract class Hilt_ProfileActivity extends BaseActivity implements np.b_2 {
  public volatile kp.a_2 componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_ProfileActivity() {
    addOnContextAvailableListener(new Hilt_ProfileActivity$1(this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return jp.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Double-checked locking: the volatile read skips the lock once the manager exists, and the
   * inner check stops a second kp.a_2 when two threads pass the outer one.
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
