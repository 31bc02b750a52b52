/*
 * Injects RecentSearchActivity's dependencies once, as soon as the activity first gets a context.
 * The constructor registers a context-available listener. On its first call, that listener marks
 * the activity injected and passes itself to the component from generatedComponent(), cast to
 * RecentSearchActivity_GeneratedInjector. The component's manager is built lazily under
 * componentLock and then reused. The default view-model factory is the superclass factory wrapped
 * by Hilt's activity factory. The cast means only a RecentSearchActivity instance can complete
 * injection.
 */
package com.tortario.qanda.advertisement.recentsearch.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import c5.j;

import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity;
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import np.b_2;

public abstract class Hilt_RecentSearchActivity<Binding extends j, VM extends BaseViewModelV2> extends BaseMVVMActivity<Binding, VM> implements b_2 {
    
    /**
     * volatile, so a manager assigned inside the lock is visible to threads whose first null check
     * runs outside it.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_RecentSearchActivity() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public final void onContextAvailable(Context context) {
                // Prevents a second injection if the listener is called again, for example when a
                // new context becomes available.
                if(!injected) {
                    injected = true;
                    ((RecentSearchActivity_GeneratedInjector) generatedComponent()).injectRecentSearchActivity((com.tortario.qanda.advertisement.recentsearch.ui.RecentSearchActivity) Hilt_RecentSearchActivity.this);
                }
            }
        });
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Returns the generated component used by Hilt for this activity.
     */
    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the outer check skips the lock once the manager exists, and the
        // inner check stops two racing threads from building two managers.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
