/*
 * Connects the chat activity to Hilt field injection. Construction registers a listener that calls
 * inject once the activity's context is available. inject then asks the lazily built component
 * manager for its component and hands it this instance as a ChatActivity. The manager is created
 * at most once, guarded by componentLock, and generatedComponent reads from that same manager.
 */
package com.tortario.qanda.presenetation.chat;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.baseapp.baseV3.BaseActivityV3;

import d20.y0_2;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ChatActivity extends BaseActivityV3 implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_ChatActivity() {
    super();
    // Registering here, before any lifecycle callback, lets injection run when ComponentActivity
    // dispatches context availability early in onCreate, so fields are set once super.onCreate
    // returns.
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
    // Guards against a second injection if the listener fires again or a subclass calls inject
    // itself.
    if (!injected) {
      injected = true;
      ((y0_2) generatedComponent()).D0(UnsafeCasts.<ChatActivity>unsafeCast(this));
    }
  }
}
