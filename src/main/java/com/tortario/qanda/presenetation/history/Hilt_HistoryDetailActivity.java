/*
 * Provides Hilt field injection for the history detail activity. A context listener, added during
 * construction, calls inject once the activity has a context. inject obtains the component from a
 * lazily created ActivityComponentManager and hands it this instance cast to
 * HistoryDetailActivity. Since componentManager is volatile and written only inside the lock, one
 * manager is shared by every call to generatedComponent.
 */
package com.tortario.qanda.presenetation.history;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.baseapp.baseV3.BaseActivityV3;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import i20.v_2;

public abstract class Hilt_HistoryDetailActivity extends BaseActivityV3 implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Starts false and turns true on the first inject call; it is never reset, so each instance is
   * injected at most once.
   */
  public boolean injected = false;

  public Hilt_HistoryDetailActivity() {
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

  /**
   * Overridable hook used by getComponentManager under componentLock; passing this ties the
   * manager to this activity.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((v_2) generatedComponent()).l0(UnsafeCasts.<HistoryDetailActivity>unsafeCast(this));
    }
  }
}
