/*
 * Base activity for ProfilePhoneActivity. The constructor registers Hilt_ProfilePhoneActivity$1 as
 * a context-available listener, so injection runs once the activity has a context. q0 supplies the
 * injector by lazily creating one kp.a_2 for this activity and returning its q0 result.
 */
package com.tortario.qanda.profile.ui;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

public abstract class Hilt_ProfilePhoneActivity extends BaseActivity implements np.b_2 {
  public volatile kp.a_2 componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_ProfilePhoneActivity() {
    addOnContextAvailableListener(new Hilt_ProfilePhoneActivity$1(this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return jp.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The volatile field plus a re-check under componentManagerLock allow only one kp.a_2 to be
   * built if several threads call q0 at the same time.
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
