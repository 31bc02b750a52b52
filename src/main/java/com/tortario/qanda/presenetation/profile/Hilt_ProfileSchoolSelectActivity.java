/*
 * Wires Hilt into the school selection screen. A listener registered at construction calls
 * injectActivity once the context exists. injectActivity uses the activity component from a
 * manager that is lazily created with double-checked locking. It casts the component to the
 * school-select injector and injects this activity through it. The default ViewModel factory is
 * routed through the same component, so view models and fields are resolved from one activity
 * scope.
 */
package com.tortario.qanda.presenetation.profile;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import profile.ProfileSchoolSelectActivityInjector;

import com.tortario.baseapp.baseV3.BaseActivityV3;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ProfileSchoolSelectActivity extends BaseActivityV3 implements GeneratedComponentManager<Object> {
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Flips to true before injection starts, so only the first call to injectActivity reaches the
   * injector.
   */
  public boolean injected = false;

  public Hilt_ProfileSchoolSelectActivity() {
    // Called in the constructor so that the hook is in place before the activity is attached to a
    // context.
    registerInjectListener();
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Falls back to the base class factory for view models that have no binding in the component.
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
          // Only the thread that finds the field still null while holding the lock builds the
          // manager; threads that arrive later reuse it.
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
      injected = true;
      ((ProfileSchoolSelectActivityInjector) generatedComponent()).injectProfileSchoolSelectActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
