/*
 * Injects a track making question list activity once it gains a context. The constructor only
 * registers a listener; injectIfNeeded then runs from that callback and hands the concrete
 * subclass to the generated component. The component is fetched through one
 * ActivityComponentManager, made on first request, and the default ViewModel factory is wrapped
 * through ViewModelFactories.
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

import trackmake.TrackMakingQuestionListActivityInjector;

public abstract class Hilt_TrackMakingQuestionListActivity extends BaseActivity implements ComponentProvider {
    /**
     * Volatile so that an unlocked read after publication returns a manager whose construction is
     * complete.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_TrackMakingQuestionListActivity() { addContextListener(); }

    /**
     * Injects this activity through the generated component, only once.
     */
    public void injectIfNeeded() {
      if (!injected) {
          // Marked before the injection call, so any later call returns without injecting again.
          // The cast throws ClassCastException unless this is a TrackMakingQuestionListActivity.
          injected = true;
          ((TrackMakingQuestionListActivityInjector) generatedComponent()).injectTrackMakingQuestionListActivity((TrackMakingQuestionListActivity) Casts.unsafeCast(this));
      }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Gives ViewModelFactories the superclass factory and returns the factory that it builds
        // from it.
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
     * Final because it is invoked from the constructor, so a subclass override cannot run on a
     * partly built object.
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
                // The check is repeated under the lock so concurrent first callers end up sharing
                // one manager.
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
