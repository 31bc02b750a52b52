package com.tortario.qanda.presenetation.mainV2.subscreen.mainFeed.punda.track.make;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.baseapp.baseV3.BaseActivityV3;

import cb0.a_2;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import eb0.b_2;

import eb0.d_2;

import trackinjectors.TrackMakingActivityInjector;

/**
 * Base activity that creates its component manager on first use and injects the members of
 * {@link TrackMakingActivity} once a context is available.
 */
public abstract class Hilt_TrackMakingActivity extends BaseActivityV3 implements b_2 {
  /**
   * Volatile so the unlocked null check in getComponentManager sees a fully built manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_TrackMakingActivity() {
    super();

    // Registered here so the listener exists before the context becomes available, when injection
    // runs.
    addInjectionListener();
  }

  /**
   * Returns the generated component of this activity.
   */
  @Override
  public final Object M0() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  public final void addInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Provides access to the {@link ActivityComponentManager}.
   */
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      // Checked again under the lock so two racing threads cannot each create a manager.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a new component manager to inject the Activity.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public void inject() {
    if (!injected) {
      // Set first so later calls skip; if injection throws, the flag stays set and inject does not
      // retry.
      injected = true;
      ((TrackMakingActivityInjector) M0()).inject((TrackMakingActivity) d_2.a(this));
    }
  }
}
