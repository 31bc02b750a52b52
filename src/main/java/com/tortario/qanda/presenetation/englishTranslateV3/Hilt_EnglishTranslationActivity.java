/*
 * Adds Hilt field injection to the English translation activity. Construction registers a context
 * listener, and its callback calls inject. inject gets the component through getComponentManager
 * and passes it this instance cast to EnglishTranslationActivity. The manager is built lazily and
 * only once, using a volatile field and double-checked locking on componentLock, and
 * generatedComponent reads through that same manager.
 */
package com.tortario.qanda.presenetation.englishTranslateV3;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.baseapp.baseV3.BaseActivityV3;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import g20.x_2;

public abstract class Hilt_EnglishTranslationActivity extends BaseActivityV3 implements GeneratedComponentManager {
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_EnglishTranslationActivity() {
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

  /**
   * Final so that subclasses cannot skip registration; without the listener, inject would only run
   * if something called it directly.
   */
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
    // Only the first call goes on to the component; the flag is set before the call, so an
    // exception there still blocks any later attempt.
    if (!injected) {
      injected = true;
      ((x_2) generatedComponent()).l1(UnsafeCasts.<EnglishTranslationActivity>unsafeCast(this));
    }
  }
}
