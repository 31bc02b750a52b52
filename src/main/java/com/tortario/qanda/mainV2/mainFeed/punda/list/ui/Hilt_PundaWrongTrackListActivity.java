/*
 * Lets Dagger Hilt inject PundaWrongTrackListActivity while it is being created. A
 * context-available callback added in the constructor calls inject. inject takes the component
 * from the single ActivityComponentManager, casts it to PundaWrongTrackListActivityInjector and
 * hands it the activity, at most once per instance.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.list.ui;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import mh0.DefaultViewModelFactories;

import oh0.GeneratedComponentManager;
import oh0.UnsafeCasts;

import q90.PundaWrongTrackListActivityInjector;

public abstract class Hilt_PundaWrongTrackListActivity extends BaseActivity implements GeneratedComponentManager {
    public Hilt_PundaWrongTrackListActivity() {
        _init_();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Declared final because the constructor calls it; it only registers the callback and leaves
     * injection until the context exists.
     */
    public final void _init_() {
        addOnContextAvailableListener(new e.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_PundaWrongTrackListActivity.this.inject();
            }
        });
    }

    /**
     * Written once under componentManagerLock; volatile makes the finished manager visible to
     * threads that skip the lock.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();

    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public boolean injected = false;

    /**
     * The injected flag turns later calls into no-ops; the cast to PundaWrongTrackListActivity
     * fails if any other class extends this one.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            ((PundaWrongTrackListActivityInjector) (generatedComponent())).injectPundaWrongTrackListActivity((PundaWrongTrackListActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
