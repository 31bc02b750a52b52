/*
 * Prepares the nickname editing screen for Hilt injection. A context-available listener added in
 * the constructor triggers injectActivity. injectActivity resolves the activity component through
 * the lazily created ActivityComponentManager and passes this activity to the nickname injector.
 * Because getDefaultViewModelProviderFactory consults the same component before the inherited
 * factory, view models and injected fields share one activity-scoped graph.
 */
package com.tortario.qanda.presenetation.profile;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import profile.ProfileNicknameActivityInjector;

import com.tortario.baseapp.baseV3.BaseActivityV3;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ProfileNicknameActivity extends BaseActivityV3 implements GeneratedComponentManager<Object> {
  /**
   * Created on demand by createComponentManager and cached, so the whole activity works with one
   * component.
   */
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_ProfileNicknameActivity() {
    registerInjectListener();
  }

  @Override
  public final Object generatedComponent() {
    // The result is cast to this screen's injector interface in injectActivity, so the component
    // must implement that interface.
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

  public void injectActivity() {
    if (!injected) {
      // The flag is set before the injector call, so even a call that re-enters during injection
      // finds the flag set and returns.
      injected = true;
      ((ProfileNicknameActivityInjector) generatedComponent()).injectProfileNicknameActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
