/*
 * Gives the player screen its Hilt dependencies through a context-available hook added in the
 * constructor. When the hook fires, injectActivity obtains the activity component from a component
 * manager that is built once on demand. It casts that component to the player injector and passes
 * in this activity. getDefaultViewModelProviderFactory places the component's view-model factory
 * in front of the base class factory, so view models that have bindings are built from the same
 * component.
 */
package com.tortario.qanda.presenetation.player;

import player.PlayerActivityInjector;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.baseapp.baseV3.BaseActivityV3;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PlayerActivity extends BaseActivityV3 implements GeneratedComponentManager<Object> {
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_PlayerActivity() {
    registerInjectListener();
  }

  @Override
  public final Object generatedComponent() {
    // Each call goes through getComponentManager, so the first call here, or the first call to
    // injectActivity, is the one that builds the manager.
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
        // Runs inside the activity's context-available dispatch, so injection happens as part of
        // the activity's creation rather than at construction time.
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
      // The flag flips before injection starts, so a nested or later call returns without touching
      // the fields again.
      injected = true;
      ((PlayerActivityInjector) generatedComponent()).injectPlayerActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
