/*
 * Connects the camera help activity to Hilt injection. Construction registers a context-available
 * listener. When it fires, injectActivity() fetches the activity component from the lazily created
 * component manager. It then calls the component's inject method with this activity cast to
 * QandaCameraHelpActivity, and that cast throws ClassCastException for any other runtime class.
 */
package com.tortario.qanda.presenetation.qandaCameraV3;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.baseapp.baseV3.BaseActivityV3;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import qandacameradi.QandaCameraHelpComponent;

public abstract class Hilt_QandaCameraHelpActivity extends BaseActivityV3 implements GeneratedComponentManager<Object> {
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_QandaCameraHelpActivity() {
    super();
    // Registering during construction puts the listener in place before the activity is created.
    setupInjection();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory is layered over the superclass factory, which it receives as its
    // delegate.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void setupInjection() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_QandaCameraHelpActivity.this.injectActivity();
      }
    });
  }

  public final ActivityComponentManager componentManager() {
    // The manager is created on first use rather than in the constructor.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager each time it is called.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public void injectActivity() {
    if (!injected) {
      // A second call finds the flag already set and returns without injecting again.
      injected = true;
      ((QandaCameraHelpComponent) generatedComponent()).inject(((QandaCameraHelpActivity) UnsafeCasts.unsafeCast(this)));
    }
  }
}
