/*
 * Sets up Hilt field injection for the chat review activity. A listener added in the constructor
 * triggers inject when the context is ready. inject pulls the component from the shared, lazily
 * created component manager and passes it this instance cast to ChatReviewActivity.
 * generatedComponent exposes that same component to other callers, so everything goes through one
 * manager per activity.
 */
package com.tortario.qanda.presenetation.chat;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.baseapp.baseV3.BaseActivityV3;

import d20.x1_2;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ChatReviewActivity extends BaseActivityV3 implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Plain, non-volatile flag; it is read and written from the context callback, which
   * ComponentActivity dispatches during onCreate on the main thread.
   */
  public boolean injected = false;

  public Hilt_ChatReviewActivity() {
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
    if (!injected) {
      // Setting the flag first makes inject idempotent: later calls return at once, even if the
      // component call below failed.
      injected = true;
      ((x1_2) generatedComponent()).q1(UnsafeCasts.<ChatReviewActivity>unsafeCast(this));
    }
  }
}
