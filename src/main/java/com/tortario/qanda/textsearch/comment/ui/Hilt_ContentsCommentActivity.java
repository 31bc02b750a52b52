/*
 * Base class that injects ContentsCommentActivity through
 * ContentsCommentActivity_GeneratedInjector once a context becomes available, taking the component
 * from an ActivityComponentManager that is created lazily under a lock. It also replaces the
 * default view model factory with the one from DefaultViewModelFactories, which wraps the
 * superclass factory.
 */
package com.tortario.qanda.textsearch.comment.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import components.GeneratedComponentOwner;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_ContentsCommentActivity extends BaseActivity implements GeneratedComponentOwner {
  /**
   * Volatile so that the unlocked null check in generatedComponent sees a fully built manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Set before injecting, so any later call of the listener skips injection.
   */
  public boolean injected = false;

  public Hilt_ContentsCommentActivity() {
    // Injects once, as soon as a context is available
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public final void onContextAvailable(Context context) {
        if (!injected) {
          injected = true;
          ((ContentsCommentActivity_GeneratedInjector) generatedComponent()).injectContentsCommentActivity((ContentsCommentActivity) Hilt_ContentsCommentActivity.this);
        }
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    // Lazily creates the component manager
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // This second check inside the lock stops two threads that both passed the first check
        // from each creating a manager.
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass default factory is passed in as the delegate of the returned factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
