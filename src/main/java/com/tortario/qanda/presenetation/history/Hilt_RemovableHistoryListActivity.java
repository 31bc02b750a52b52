/*
 * Adds Hilt field injection to the removable history list activity. The constructor registers a
 * listener, and when the context becomes available the listener calls inject. inject fetches the
 * component from a component manager created on first use under componentLock and passes it this
 * instance cast to RemovableHistoryListActivity. generatedComponent delegates to the same manager,
 * so the activity and its callers work through one component.
 */
package com.tortario.qanda.presenetation.history;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.baseapp.baseV3.BaseActivityV3;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import i20.g2_2;

public abstract class Hilt_RemovableHistoryListActivity extends BaseActivityV3 implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_RemovableHistoryListActivity() {
    super();
    registerOnContextAvailableListener();
  }

  /**
   * Final and delegating: it triggers lazy creation of the manager on first use, so a call made
   * before inject still gets the same component.
   */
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
    // Only the first call reaches the component, because the flag is set beforehand and never
    // cleared, even if that call throws.
    if (!injected) {
      injected = true;
      ((g2_2) generatedComponent()).S(UnsafeCasts.<RemovableHistoryListActivity>unsafeCast(this));
    }
  }
}
