/*
 * Sets up Hilt injection for the select teacher activity. Construction registers a
 * context-available listener whose callback calls injectActivity(). That method takes the activity
 * component from a component manager created on first request and injects this activity as
 * SelectTeacherActivity. The same manager answers generatedComponent(), and the default view model
 * factory is Hilt's wrapper around the inherited one.
 */
package com.tortario.qanda.presenetation.question.v1;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.baseapp.baseV3.BaseActivityV3;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import questionv1di.SelectTeacherComponent;

public abstract class Hilt_SelectTeacherActivity extends BaseActivityV3 implements GeneratedComponentManager<Object> {
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Records whether injection has run, so injectActivity() does its work only on the first call.
   */
  public boolean injected = false;

  public Hilt_SelectTeacherActivity() {
    super();
    // Registering here puts the listener in place before the activity is created.
    setupInjection();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void setupInjection() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_SelectTeacherActivity.this.injectActivity();
      }
    });
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      // Both null checks matter: the outer one skips locking once the manager exists, and the
      // inner one keeps concurrent first callers from creating two managers.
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
      injected = true;
      ((SelectTeacherComponent) generatedComponent()).inject(((SelectTeacherActivity) UnsafeCasts.unsafeCast(this)));
    }
  }
}
