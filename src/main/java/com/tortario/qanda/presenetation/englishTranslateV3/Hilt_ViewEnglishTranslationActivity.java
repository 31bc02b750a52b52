/*
 * Wires the view English translation activity into Hilt. The constructor registers a listener that
 * calls inject when the activity's context becomes available. inject reaches the component through
 * the component manager and passes it this instance cast to ViewEnglishTranslationActivity. The
 * manager is created on first demand and then reused, so generatedComponent and inject always work
 * against the same component.
 */
package com.tortario.qanda.presenetation.englishTranslateV3;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.baseapp.baseV3.BaseActivityV3;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import g20.x0_2;

public abstract class Hilt_ViewEnglishTranslationActivity extends BaseActivityV3 implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_ViewEnglishTranslationActivity() {
    super();
    registerOnContextAvailableListener();
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory with Hilt's view model factory
    return cb0.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  public final void registerOnContextAvailableListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Double-checked locking: the outer test skips synchronization once a manager exists, and the
   * inner test stops a second thread that was waiting on the lock from replacing the manager the
   * first one created.
   */
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public void inject() {
    // Repeat calls do nothing, because the flag is set before the component call.
    if (!injected) {
      injected = true;
      ((x0_2) generatedComponent()).t(UnsafeCasts.<ViewEnglishTranslationActivity>unsafeCast(this));
    }
  }
}
