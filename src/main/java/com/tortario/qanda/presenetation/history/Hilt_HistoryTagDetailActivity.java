/*
 * Connects the history tag detail activity to Hilt. Construction adds a context listener that
 * calls inject. inject takes the component from the component manager and passes it this instance
 * cast to HistoryTagDetailActivity. The manager is built lazily with double-checked locking on a
 * volatile field, so every caller of generatedComponent or inject shares one manager for the life
 * of the activity.
 */
package com.tortario.qanda.presenetation.history;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.baseapp.baseV3.BaseActivityV3;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import i20.y0_2;

public abstract class Hilt_HistoryTagDetailActivity extends BaseActivityV3 implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManager;

  /**
   * Private monitor object for the manager creation, so other code locking on the activity cannot
   * block it.
   */
  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_HistoryTagDetailActivity() {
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
    // A flag set before the component call blocks repeat injection, whether from a second callback
    // or a direct call by a subclass.
    if (!injected) {
      injected = true;
      ((y0_2) generatedComponent()).v(UnsafeCasts.<HistoryTagDetailActivity>unsafeCast(this));
    }
  }
}
