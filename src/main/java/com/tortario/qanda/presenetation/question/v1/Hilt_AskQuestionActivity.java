/*
 * Gives the ask-question activity its Hilt dependencies. The constructor attaches a listener, and
 * when the context arrives injectActivity() obtains the activity component from the component
 * manager. It then injects this activity as AskQuestionActivity. The manager is built lazily and
 * also answers generatedComponent(), and the default view model factory is wrapped by Hilt's.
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

import questionv1di.AskQuestionComponent;

public abstract class Hilt_AskQuestionActivity extends BaseActivityV3 implements GeneratedComponentManager<Object> {
  public volatile ActivityComponentManager componentManager;

  /**
   * Used by componentManager() to serialize creation of the manager.
   */
  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_AskQuestionActivity() {
    super();
    setupInjection();
  }

  @Override
  public final Object generatedComponent() {
    // Each call goes through componentManager(), so the first call also creates the manager.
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
        Hilt_AskQuestionActivity.this.injectActivity();
      }
    });
  }

  public final ActivityComponentManager componentManager() {
    // Calls after creation pass this check and return without locking.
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
      // Set first, so a second pass through injectActivity() skips the inject call.
      injected = true;
      ((AskQuestionComponent) generatedComponent()).inject(((AskQuestionActivity) UnsafeCasts.unsafeCast(this)));
    }
  }
}
