/*
 * Hooks this activity base into Hilt so that it is injected as soon as its context exists. The
 * constructor registers a context-available listener that calls inject(), which fetches the
 * activity component through a lazily built ActivityComponentManager and injects the activity at
 * most once. The same manager serves every generatedComponent() call. The default ViewModel
 * factory is wrapped so that Hilt resolves view models first.
 */
package com.tortario.page_search.presentation.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import di.CameraActivityV2Injector;

import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity;
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CameraActivityV2<Binding extends ViewDataBinding, VM extends BaseViewModelV2>
        extends BaseMVVMActivity<Binding, VM>
        implements GeneratedComponentManager<Object> {

    /**
     * Assigned once, under componentManagerLock; volatile so the unlocked null check in
     * componentManager() sees a fully built manager.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Set to true before the injector is called, so any later inject() call does nothing, even one
     * that follows an exception from the first call.
     */
    public boolean injected = false;

    public Hilt_CameraActivityV2() {
        super();
        registerInjectionListener();
    }

    public final void registerInjectionListener() {
        // Registered from the constructor so injection happens when the context becomes available,
        // without subclasses having to trigger it.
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
                // The second null check inside the lock stops two threads that both passed the
                // first check from creating two managers.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((CameraActivityV2Injector) generatedComponent())
                    .injectCameraActivityV2(UnsafeCasts.<CameraActivityV2>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in as the fallback, so view models without Hilt
        // bindings are still created the usual way.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
