/*
 * Injects a track making activity once a context is available. The listener registered in the
 * constructor calls injectIfNeeded, which passes the concrete subclass to the generated component.
 * That component is obtained from an ActivityComponentManager created lazily and then reused, and
 * the default ViewModel factory is wrapped by ViewModelFactories.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.track.make.ui;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import componentsupport.Casts;
import componentsupport.ComponentProvider;

import contextaware.ContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import hiltviewmodel.ViewModelFactories;

import trackmake.TrackMakingActivityInjector;

public abstract class Hilt_TrackMakingActivity extends BaseActivity implements ComponentProvider {
    /**
     * Volatile so that a reader outside the lock never sees a partly constructed manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_TrackMakingActivity() { addContextListener(); }

    /**
     * Injects this activity through the generated component, only once.
     */
    public void injectIfNeeded() {
      if (!injected) {
          // The flag flips first, so a second call, even one made during injection, does nothing.
          // The cast fails with ClassCastException if this is not a TrackMakingActivity.
          injected = true;
          ((TrackMakingActivityInjector) generatedComponent()).injectTrackMakingActivity((TrackMakingActivity) Casts.unsafeCast(this));
      }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the factory from the superclass, which is given to ViewModelFactories as the
        // delegate.
        return ViewModelFactories.activityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Returns the generated Hilt component for this activity.
     */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Final since it runs from the constructor, so overriding it cannot change behaviour
     * mid-construction.
     */
    public final void addContextListener() {
        addOnContextAvailableListener(new ContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectIfNeeded();
            }
        });
    }

    /**
     * Returns the component manager, creating it lazily with double-checked locking.
     */
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // The second null check inside the lock keeps racing threads from each building a
                // manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the component manager; subclasses may override this to supply their own.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
}
