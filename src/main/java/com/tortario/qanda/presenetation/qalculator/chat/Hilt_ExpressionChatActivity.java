/*
 * Injects the expression chat activity's dependencies through Hilt. The constructor registers a
 * listener. Once the activity's context becomes available, that listener asks a lazily built
 * component manager for the activity component and injects the concrete ExpressionChatActivity.
 * generatedComponent() reads from that same manager.
 */
package com.tortario.qanda.presenetation.qalculator.chat;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.baseapp.baseV3.BaseActivityV3;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import qalculatordi.ExpressionChatComponent;

public abstract class Hilt_ExpressionChatActivity extends BaseActivityV3 implements GeneratedComponentManager<Object> {
  /**
   * Volatile so the reference written under the lock is visible to readers who skip the lock.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_ExpressionChatActivity() {
    super();
    setupInjection();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory is built around the inherited factory, which is passed in as its
    // delegate.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void setupInjection() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_ExpressionChatActivity.this.injectActivity();
      }
    });
  }

  public final ActivityComponentManager componentManager() {
    // The outer check avoids locking once the manager exists; the inner check stops two threads
    // that both saw null from each creating one.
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
      // Set before injecting, so a later context-available callback finds it true and does
      // nothing.
      injected = true;
      ((ExpressionChatComponent) generatedComponent()).inject(((ExpressionChatActivity) UnsafeCasts.unsafeCast(this)));
    }
  }
}
