/*
 * Prepares an activity subclass for Dagger Hilt injection. Once a Context is available, the
 * listener added in the constructor triggers a single inject() call. That call reaches the
 * series-list injector through generatedComponent(), which builds the ActivityComponentManager
 * lazily on first use. The manager, its lock and the injected flag are the only state shared
 * between these methods.
 */
package com.tortario.qanda.presenetation.series;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.baseapp.baseV3.BaseActivityV3;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_SeriesListActivity extends BaseActivityV3 implements GeneratedComponentManager<Object> {
    /**
     * Volatile because componentManager() reads it without holding the lock on its fast path.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Guards inject(), so the injector runs at most once for this instance even if the callback
     * fires again.
     */
    public boolean injected = false;

    public Hilt_SeriesListActivity() {
        this.setupInjection();
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return cb0.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    public final void setupInjection() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_SeriesListActivity.this.inject();
            }
        });
    }

    // Lazily creates the component manager with double-checked locking.
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized(this.componentManagerLock) {
                // A second null check under the lock prevents two threads from each creating a
                // manager.
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((seriesinjection.SeriesListActivityInjector)this.generatedComponent()).injectSeriesListActivity((SeriesListActivity) eb0.d_2.a(this));
        }

    }
}
