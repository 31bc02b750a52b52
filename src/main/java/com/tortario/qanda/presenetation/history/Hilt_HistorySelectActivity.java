/*
 * Gives the history select activity Hilt field injection. The constructor registers a listener
 * whose callback runs inject once the context is available. inject gets the component through
 * getComponentManager, which creates the manager once under componentLock, and passes it this
 * instance cast to HistorySelectActivity. The default view model factory is taken from the
 * superclass before being passed on.
 */
package com.tortario.qanda.presenetation.history;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.baseapp.baseV3.BaseActivityV3;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import i20.k0_2;

public abstract class Hilt_HistorySelectActivity extends BaseActivityV3 implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_HistorySelectActivity() {
    super();
    // Registration has to happen before the context is attached, because the listener is what
    // starts injection; the constructor is the earliest point available.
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
    // The unsynchronized flag is enough here because the call comes from the context callback on
    // the main thread; it also makes later calls return at once.
    if (!injected) {
      injected = true;
      ((k0_2) generatedComponent()).U0(UnsafeCasts.<HistorySelectActivity>unsafeCast(this));
    }
  }
}
