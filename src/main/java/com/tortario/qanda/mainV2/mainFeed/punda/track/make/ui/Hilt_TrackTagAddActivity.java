/*
 * Injects a track tag add activity once a context exists. A listener set up in the constructor
 * calls injectIfNeeded, and that gives the concrete subclass to the generated component for
 * filling. The component comes from an ActivityComponentManager built lazily and then kept, and
 * the default ViewModel factory is wrapped via ViewModelFactories.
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

import trackmake.TrackTagAddActivityInjector;

public abstract class Hilt_TrackTagAddActivity extends BaseActivity implements ComponentProvider {
    /**
     * Volatile so that the unlocked null check sees either null or a fully initialized manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_TrackTagAddActivity() { addContextListener(); }

    /**
     * Injects this activity through the generated component, only once.
     */
    public void injectIfNeeded() {
      if (!injected) {
          // Set ahead of injection so the body runs at most once per instance. The cast throws
          // ClassCastException if this is not a TrackTagAddActivity.
          injected = true;
          ((TrackTagAddActivityInjector) generatedComponent()).injectTrackTagAddActivity((TrackTagAddActivity) Casts.unsafeCast(this));
      }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass default factory becomes the argument to ViewModelFactories, whose result
        // is returned.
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
     * Final since the constructor calls it, so subclasses cannot override code that runs before
     * their fields exist.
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
                // Checked again while holding the lock, so threads that raced past the first check
                // create only one manager.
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
