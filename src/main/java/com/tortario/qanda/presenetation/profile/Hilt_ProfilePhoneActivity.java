/*
 * Injects the profile phone screen through Hilt. The constructor registers a listener, and when
 * the activity's context becomes available that listener calls injectActivity. injectActivity
 * fetches the activity component from a component manager that is created at most once, under
 * componentManagerLock. It then calls the phone injector with this activity. The ViewModel factory
 * override uses the component's factory and keeps the base activity's factory as the delegate.
 */
package com.tortario.qanda.presenetation.profile;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import profile.ProfilePhoneActivityInjector;

import com.tortario.baseapp.baseV3.BaseActivityV3;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ProfilePhoneActivity extends BaseActivityV3 implements GeneratedComponentManager<Object> {
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  /**
   * Final, so every thread locks the same object for the whole life of the activity.
   */
  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_ProfilePhoneActivity() {
    registerInjectListener();
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Chains factories: view models that the component can create come from it, and any others are
    // built by the superclass factory.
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
    // Passes this activity so the manager can build the component tied to this activity; reached
    // only from inside getComponentManager's lock.
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  public void injectActivity() {
    if (!injected) {
      injected = true;
      ((ProfilePhoneActivityInjector) generatedComponent()).injectProfilePhoneActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
