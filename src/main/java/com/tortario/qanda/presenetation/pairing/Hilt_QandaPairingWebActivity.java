/*
 * Prepares the pairing web screen for Hilt injection before its own code runs. A listener
 * registered in the constructor calls injectActivity when the context becomes available. The
 * activity component is obtained through getComponentManager, which creates the
 * ActivityComponentManager on first use under a dedicated lock. The same component backs the
 * ViewModel factory returned by getDefaultViewModelProviderFactory, so fields and view models
 * share the activity scope.
 */
package com.tortario.qanda.presenetation.pairing;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.baseapp.baseV3.BaseActivityV3;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import pairing.QandaPairingWebActivityInjector;

public abstract class Hilt_QandaPairingWebActivity extends BaseActivityV3 implements GeneratedComponentManager<Object> {
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  /**
   * A private monitor for the manager's lazy creation, separate from the activity instance, so
   * unrelated synchronized code on the activity cannot block it.
   */
  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  /**
   * Registration happens in the constructor because the listener must be in place before the
   * activity receives its context.
   */
  public Hilt_QandaPairingWebActivity() {
    registerInjectListener();
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Injects this activity once its context becomes available.
   */
  public final void registerInjectListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  /**
   * Lazily creates the component manager with double-checked locking.
   */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager.
   */
  public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  /**
   * Skips the work when the flag is already set; otherwise it marks the flag first and then hands
   * this activity to the component's pairing-web injector.
   */
  public void injectActivity() {
    if (!injected) {
      injected = true;
      ((QandaPairingWebActivityInjector) generatedComponent()).injectQandaPairingWebActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
