/*
 * Attaches Hilt dependencies to the status message screen. Construction adds a context-available
 * listener that calls injectActivity. injectActivity takes the activity component from a lazily
 * built ActivityComponentManager and passes this activity to the status-message injector. The same
 * component backs the ViewModel factory, and the base activity's factory handles any view model
 * the component cannot supply. Injection therefore depends on the context-available event and on
 * the component implementing this screen's injector interface.
 */
package com.tortario.qanda.presenetation.profile;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import profile.ProfileStatusMessageActivityInjector;

import com.tortario.baseapp.baseV3.BaseActivityV3;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ProfileStatusMessageActivity extends BaseActivityV3 implements GeneratedComponentManager<Object> {
  /**
   * Read first without the lock; volatile ensures that a non-null value is seen only after
   * construction has finished.
   */
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Not reset anywhere in this class, so injection happens once per activity instance.
   */
  public boolean injected = false;

  public Hilt_ProfileStatusMessageActivity() {
    registerInjectListener();
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Obtains the inherited factory and wraps it, so the component gets the first chance to create
    // each view model.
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

  public void injectActivity() {
    if (!injected) {
      // Marks the activity as injected before the call, so a second context-available callback
      // returns without injecting again.
      injected = true;
      ((ProfileStatusMessageActivityInjector) generatedComponent()).injectProfileStatusMessageActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
