/*
 * Activity base that registers a context-available listener in its constructor; that listener
 * injects the activity through the component returned by Q. Q creates its ActivityComponentManager
 * lazily under componentManagerLock, and the default ViewModel factory is routed through vk.a_2.a.
 */
package com.tortario.premium.completed;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import xk.b_2;

public abstract class Hilt_QandaPremiumPurchaseCompletedActivity extends BaseActivity implements b_2 {
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Public so that the separate listener class can read and set it.
   */
  public boolean injected = false;

  public Hilt_QandaPremiumPurchaseCompletedActivity() {
    super();
    // injects the activity once a context is available
    addOnContextAvailableListener(new Hilt_QandaPremiumPurchaseCompletedActivity$1(this));
  }

  @Override
  public final Object Q() {
    // Double-checked: once the manager exists, the volatile read skips the lock.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return vk.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}
