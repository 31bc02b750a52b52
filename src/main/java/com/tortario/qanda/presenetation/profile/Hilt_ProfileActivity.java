/*
 * Sets up Hilt injection for the profile screen. The constructor adds a listener that calls
 * injectActivity as soon as the context is available. The activity component comes from
 * getComponentManager, which builds one ActivityComponentManager per activity instance. That
 * component is cast to the profile injector, which fills this activity's members. The ViewModel
 * factory override uses the same component first and falls back to the inherited factory.
 */
package com.tortario.qanda.presenetation.profile;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import profile.ProfileActivityInjector;

import com.tortario.baseapp.baseV3.BaseActivityV3;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ProfileActivity extends BaseActivityV3 implements GeneratedComponentManager<Object> {
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Records that injection has begun; it is set ahead of the injector call, so a second callback
   * cannot run injection again.
   */
  public boolean injected = false;

  public Hilt_ProfileActivity() {
    registerInjectListener();
  }

  @Override
  public final Object generatedComponent() {
    // Delegates to the manager, which owns the activity component; this override is final, so
    // subclasses cannot substitute another component.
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
          // The second null check inside the lock stops two threads that both passed the outer
          // check from creating two managers.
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
      ((ProfileActivityInjector) generatedComponent()).injectProfileActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
