/*
 * Connects a Dagger Hilt activity component to an MVVM base activity and injects the concrete
 * CategoryActivity through it. The constructor registers a context listener that calls inject, and
 * inject reads the component from a manager that is built lazily and then passes the activity to
 * the injector. The same manager also backs generatedComponent and the default view-model factory.
 */
package com.tortario.community.view.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import communityinjectors.CategoryActivityInjector;

import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity;
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CategoryActivity<Binding extends ViewDataBinding, VM extends BaseViewModelV2> extends BaseMVVMActivity<Binding, VM> implements GeneratedComponentManager {
    /**
     * Volatile so that the unlocked null check in getComponentManager never sees a manager that is
     * only partly built.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Set before injecting, so a second call, or a retry after the injector throws, does nothing.
     */
    public boolean injected = false;

    public Hilt_CategoryActivity() {
        registerInjectListener();
    }

    // Injects members as soon as the activity has a context.
    public final void registerInjectListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Rechecked under the lock so that two threads cannot each build a manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void inject() {
        if (!injected) {
            injected = true;
            CategoryActivityInjector injector = (CategoryActivityInjector) generatedComponent();
            // The runtime object must be a CategoryActivity, or this assignment throws
            // ClassCastException.
            CategoryActivity activity = UnsafeCasts.unsafeCast(this);
            injector.injectCategoryActivity(activity);
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lets view models from the default provider be built by the component, with the base
        // factory used as the delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
