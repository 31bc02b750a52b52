/*
 * Injects a track solution activity once it has a context. The constructor's listener calls
 * injectIfNeeded from the context callback, and that asks the generated component to fill the
 * concrete subclass. The component comes from a single ActivityComponentManager built lazily and
 * then reused, and the default ViewModel factory is wrapped by ViewModelFactories.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.track.solution.ui;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import componentsupport.Casts;
import componentsupport.ComponentProvider;

import contextaware.ContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import hiltviewmodel.ViewModelFactories;

import tracksolution.PundaTrackSolutionActivityInjector;

public abstract class Hilt_PundaTrackSolutionActivity extends BaseActivity implements ComponentProvider {
    /**
     * Volatile so that threads reading without the lock see the manager only after it is fully
     * built.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_PundaTrackSolutionActivity() { addContextListener(); }

    /**
     * Injects this activity through the generated component, only once.
     */
    public void injectIfNeeded() {
      if (!injected) {
          // Set first, so injection happens once and later calls return immediately. The cast
          // throws ClassCastException if this is not a PundaTrackSolutionActivity.
          injected = true;
          ((PundaTrackSolutionActivityInjector) generatedComponent()).injectPundaTrackSolutionActivity((PundaTrackSolutionActivity) Casts.unsafeCast(this));
      }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass default factory to ViewModelFactories and returns the factory it
        // yields.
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
     * Final as it runs from the constructor, so an override cannot act on a subclass that is not
     * yet initialized.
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
                // Repeated check inside the lock, so only the first thread to enter creates the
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
