/*
 * Hooks the source feedback activity into Hilt. A listener added in the constructor runs
 * injectActivity() when the context becomes available. That call obtains the activity component
 * from a component manager built on first request, casts it to SourceFeedbackComponent and injects
 * this activity as a SourceFeedbackActivity.
 */
package com.tortario.qanda.presenetation.qandaSearch.sourceFeedback;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.baseapp.baseV3.BaseActivityV3;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import qandasearchdi.SourceFeedbackComponent;

public abstract class Hilt_SourceFeedbackActivity extends BaseActivityV3 implements GeneratedComponentManager<Object> {
  public volatile ActivityComponentManager componentManager;

  /**
   * Lock object for creating componentManager, so the activity instance itself is not used as the
   * monitor.
   */
  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_SourceFeedbackActivity() {
    super();
    setupInjection();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the inherited factory with Hilt's activity factory, passing the inherited one as the
    // delegate.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void setupInjection() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_SourceFeedbackActivity.this.injectActivity();
      }
    });
  }

  public final ActivityComponentManager componentManager() {
    // Double-checked creation: at most one manager is stored even if several threads call this at
    // once, and later calls return it without locking.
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
      injected = true;
      ((SourceFeedbackComponent) generatedComponent()).inject(((SourceFeedbackActivity) UnsafeCasts.unsafeCast(this)));
    }
  }
}
