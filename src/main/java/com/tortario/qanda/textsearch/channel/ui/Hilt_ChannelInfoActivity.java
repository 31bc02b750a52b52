/*
 * Base class for an activity that injects itself once, when its context becomes available. The
 * constructor registers a ContextReadyListener that casts generatedComponent() to
 * ChannelInfoActivity_GeneratedInjector and calls it; the injected flag makes later callbacks do
 * nothing. The component comes from an ActivityComponentHolder created lazily under
 * componentManagerLock.
 */
package com.tortario.qanda.textsearch.channel.ui;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import components.GeneratedComponentOwner;

import contextaware.ContextReadyListener;

import managers.ActivityComponentHolder;

import viewmodels.ViewModelFactories;

public abstract class Hilt_ChannelInfoActivity extends BaseActivity implements GeneratedComponentOwner {
  public volatile ActivityComponentHolder componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_ChannelInfoActivity() {
    // Registered in the constructor so the listener exists before the activity receives its
    // context.
    addOnContextAvailableListener(new ContextReadyListener() {
      @Override
      public final void onContextReady(Context context) {
        if (!injected) {
          injected = true;
          ChannelInfoActivity_GeneratedInjector injector = (ChannelInfoActivity_GeneratedInjector) generatedComponent();
          // Verifies the concrete activity type before injecting.
          ChannelInfoActivity activity = (ChannelInfoActivity) Hilt_ChannelInfoActivity.this;
          injector.injectChannelInfoActivity();
        }
      }
    });
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Returns whatever ViewModelFactories.createActivityFactory builds from this activity and the
    // superclass default factory.
    return ViewModelFactories.createActivityFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  /**
   * @return The component managed by this.
   */
  @Override
  public final Object generatedComponent() {
    // Only a caller that finds no holder takes the lock, and the second null check stops a racing
    // caller from creating another.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentHolder(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }
}
