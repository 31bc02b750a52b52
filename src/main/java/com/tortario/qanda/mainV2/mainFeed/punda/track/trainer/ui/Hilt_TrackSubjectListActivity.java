/*
 * Injects dependencies into TrackSubjectListActivity at most once per instance, when its context
 * first becomes available. The constructor registers a context listener whose callback calls
 * inject. inject gets the component from an ActivityComponentManager that is built lazily under
 * double-checked locking on componentLock. It casts that component to
 * TrackSubjectListActivityInjector and passes this instance cast to the subclass. The default
 * ViewModel factory is wrapped by ViewModelFactories.activityFactory.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.track.trainer.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import injection.Casts;
import injection.ComponentManagerHolder;

import trainerinjection.TrackSubjectListActivityInjector;

public abstract class Hilt_TrackSubjectListActivity extends BaseActivity implements ComponentManagerHolder {
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Guards inject, so a repeated context-available callback leaves the fields as they are.
     */
    public boolean injected = false;

    public Hilt_TrackSubjectListActivity() {
    registerContextListener();
}
public void inject() {
    if (!injected) {
        // The flag is set before the injector call, so a re-entrant inject returns early instead
        // of injecting twice.
        injected = true;
        ((TrackSubjectListActivityInjector) generatedComponent()).injectTrackSubjectListActivity((TrackSubjectListActivity) Casts.unsafeCast(this));
    }
}

@Override
public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return viewmodels.ViewModelFactories.activityFactory(this, super.getDefaultViewModelProviderFactory());
}
@Override
public final Object generatedComponent() {return getComponentManager().generatedComponent(); }


public final void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
        @Override
        public void onContextAvailable(Context context) {
            inject();
        }
    });
}
public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
        synchronized (componentLock) {
            // A second null check under the lock stops two threads that both saw null from each
            // creating a manager.
            if (componentManager == null) {
                componentManager = createComponentManager();
            }
        }
    }
    return componentManager;
}
public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
}
}
