/*
 * Supplies Hilt injection for the deep link ask-question activity, built on BaseActivity. The
 * constructor registers a context-available listener whose callback calls injectActivity(). That
 * method gets the component from the lazily created component manager and injects this activity
 * cast to AskQuestionDeepLinkActivity.
 */
package com.tortario.qanda.presenetation.question;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.baseapp.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import questiondi.AskQuestionDeepLinkComponent;

public abstract class Hilt_AskQuestionDeepLinkActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_AskQuestionDeepLinkActivity() {
    super();
    setupInjection();
  }

  public void injectActivity() {
    // Once the flag is true the method returns at once, so a repeated callback leaves already
    // injected fields alone.
    if (!injected) {
      injected = true;
      ((AskQuestionDeepLinkComponent) generatedComponent()).inject(((AskQuestionDeepLinkActivity) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory becomes the delegate of Hilt's activity view model factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public final void setupInjection() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_AskQuestionDeepLinkActivity.this.injectActivity();
      }
    });
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      // The lock is taken only while the manager is still null. The repeated null check inside it
      // keeps a second thread from replacing a manager the first one just stored.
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
}
