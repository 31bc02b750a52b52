/*
 * Activity base class that injects ScrapContentsActivity the first time its context becomes
 * available. A listener registered in the constructor obtains the component from
 * generatedComponent and casts it to ScrapContentsActivity_GeneratedInjector. It then calls the
 * no-argument injection method. The view model factory is taken from jp.a_2, with the superclass
 * default passed along.
 */
package com.tortario.qanda.textsearch.mypage.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

public abstract class Hilt_ScrapContentsActivity extends BaseActivity implements np.b_2 {
  public volatile kp.a_2 componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_ScrapContentsActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_ScrapContentsActivity activity = Hilt_ScrapContentsActivity.this;
        // Setting the flag before the injector runs ensures that later listener calls on this
        // instance do nothing.
        if (!activity.injected) {
          activity.injected = true;
          ScrapContentsActivity_GeneratedInjector injector = (ScrapContentsActivity_GeneratedInjector) activity.generatedComponent();
          ScrapContentsActivity scrapContentsActivity = (ScrapContentsActivity) activity;
          injector.injectScrapContentsActivity();
        }
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    // The outer check avoids locking once the manager exists; the inner check, done under
    // componentManagerLock, keeps to one kp.a_2 per activity.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new kp.a_2(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return jp.a_2.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
