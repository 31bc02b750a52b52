/*
 * Performs Hilt injection for the view question activity. Registration in the constructor defers
 * injection until the activity's context is available. At that point the activity component, taken
 * from a component manager created on first use, injects this instance as a ViewQuestionActivity.
 * generatedComponent() and injection share that single manager.
 */
package com.tortario.qanda.presenetation.question;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.baseapp.baseV3.BaseActivityV3;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import questiondi.ViewQuestionComponent;

public abstract class Hilt_ViewQuestionActivity extends BaseActivityV3 implements GeneratedComponentManager<Object> {
  /**
   * Stays null until componentManager() first runs; volatile publishes the stored reference to
   * threads that read it without the lock.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_ViewQuestionActivity() {
    super();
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
        Hilt_ViewQuestionActivity.this.injectActivity();
      }
    });
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // Reached only by the first thread to take the lock while the field is still null.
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
    // Returns without action once injected is true, so later calls leave the injected fields as
    // they are.
    if (!injected) {
      injected = true;
      ((ViewQuestionComponent) generatedComponent()).inject(((ViewQuestionActivity) UnsafeCasts.unsafeCast(this)));
    }
  }
}
