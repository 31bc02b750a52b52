/*
 * Gives this activity base its Hilt injection. A listener added in the constructor runs inject()
 * once a context is available. inject() casts the activity component to PageSearchActivityInjector
 * and injects this activity as a PageSearchActivity, guarded by a flag so it runs at most once.
 * The component manager behind generatedComponent() is created lazily with double-checked locking
 * and reused for the activity's lifetime.
 */
package com.tortario.page_search.presentation.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import di.PageSearchActivityInjector;

import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity;
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PageSearchActivity<Binding extends ViewDataBinding, VM extends BaseViewModelV2>
        extends BaseMVVMActivity<Binding, VM>
        implements GeneratedComponentManager<Object> {

    /**
     * Volatile because componentManager() reads it without the lock; it changes only once, from
     * null to the created manager.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Flipped before the injector call, so a second call, or a retry after a throwing first call,
     * is skipped.
     */
    public boolean injected = false;

    public Hilt_PageSearchActivity() {
        super();
        registerInjectionListener();
    }

    public final void registerInjectionListener() {
        // Hooking injection to context availability means field injection is done without each
        // subclass calling inject() itself.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Rechecked under the lock so that only the first thread to enter creates the
                // manager; later threads reuse it.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * The cast to PageSearchActivity only holds when the runtime object is a PageSearchActivity.
     */
    public void inject() {
        if (!injected) {
            injected = true;
            ((PageSearchActivityInjector) generatedComponent())
                    .injectPageSearchActivity(UnsafeCasts.<PageSearchActivity>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory, which stays the fallback for view models Hilt has no
        // binding for.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
