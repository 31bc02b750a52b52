/*
 * Base React activity that injects its members once and lazily builds a per-activity component
 * manager. The constructor registers a listener so inject runs when a context becomes available,
 * and the injected flag makes later calls no-ops. onCreate, only when the Application implements
 * an.b_2, fetches viewModelComponent and may store the default creation extras on it.
 */
package com.tortario.qanda.baseapp.ui.base;

import Hp.m_2;

import Ym.i_2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.f0_2;

import com.facebook.react.ReactActivity;

public abstract class Hilt_BaseReactActivity extends ReactActivity implements an.b_2 {
  public volatile Ym.b_2 componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public i_2 viewModelComponent;

  public Hilt_BaseReactActivity() {
    super();

    addOnContextAvailableListener(new Hilt_BaseReactActivity$1((BaseReactActivity) this));
  }

  /**
   * Returns the generated component of this activity.
   */
  @Override
  public final Object X() {
    return getComponentManager().X();
  }

  public final Ym.b_2 getComponentManager() {
    // Double-checked locking: the volatile read skips the lock after the first call, and the
    // second check stops two threads each creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new Ym.b_2((Activity) this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final f0_2 getDefaultViewModelProviderFactory() {
    return m_2.S(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Application app = getApplication();
    if (app instanceof an.b_2) {
      viewModelComponent = getComponentManager().b();
      // O is set only when I() returns true; onDestroy clears it again, and the null check there
      // covers the case where onCreate never assigned viewModelComponent.
      if (viewModelComponent.I()) {
        viewModelComponent.O = getDefaultViewModelCreationExtras();
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (viewModelComponent != null) {
      viewModelComponent.O = null;
    }
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((BaseReactActivity_GeneratedInjector) X()).inject((BaseReactActivity) this);
    }
  }
}
