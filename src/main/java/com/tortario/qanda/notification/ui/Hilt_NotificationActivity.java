/*
 * Base for NotificationActivity that lazily creates one ActivityComponentManager and exposes its
 * generated component to the injection listener registered in the constructor. It also wraps the
 * superclass's default view model factory through jp.a_2. Injection waits for the context callback
 * because the manager is built from this activity.
 */
package com.tortario.qanda.notification.ui;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_NotificationActivity extends BaseActivity implements
    np.b_2 {
  /**
   * Marked volatile so a thread that sees a non-null value outside the lock also sees a fully
   * constructed manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_NotificationActivity() {
    addOnContextAvailableListener(new Hilt_NotificationActivity$1(this));
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking so the component manager is created only once
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Checked again inside the lock, since another thread may have created the manager between
        // the first check and acquiring the lock.
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return jp.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}
