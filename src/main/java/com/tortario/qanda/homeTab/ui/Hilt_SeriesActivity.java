/*
 * Adds dependency injection to SeriesActivity on top of BaseMVVMActivity, keeping its Binding and
 * VM type parameters. The constructor registers a context listener that triggers injectActivity.
 * injectActivity casts the object from q0 to SeriesActivityInjector, and q0 obtains it from a
 * lazily created, lock-guarded component manager.
 */
package com.tortario.qanda.homeTab.ui;

import android.content.Context;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity;
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import hometabinjection.SeriesActivityInjector;

import oh0.b_2;

public abstract class Hilt_SeriesActivity<Binding extends ViewDataBinding, VM extends BaseViewModelV2> extends BaseMVVMActivity<Binding, VM> implements b_2 {
    /**
     * Volatile so the unlocked null check in componentManager sees a manager published by another
     * thread.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Stays true after the first injectActivity call, making later calls do nothing.
     */
    public boolean injected = false;

    public Hilt_SeriesActivity() {
        // Running this in the constructor means the listener is registered before the activity can
        // get its context.
        initInjection();
    }

    // Injects dependencies as soon as a context is available
    public final void initInjection() {
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void a(Context context) {
                Hilt_SeriesActivity.this.injectActivity();
            }
        });
    }

    @Override
    public final Object q0() {
        return componentManager().q0();
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Checked again inside the lock so that racing first callers create a single
                // manager.
                if (componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void injectActivity() {
        // The flag is set before injection runs; if injection throws, it stays set and injection
        // is not tried again. A ClassCastException results if q0 or oh0.d_2.a returns an object of
        // another type than the cast names.
        if (!injected) {
            injected = true;
            ((SeriesActivityInjector) q0()).injectSeriesActivity((SeriesActivity) oh0.d_2.a(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes this and the superclass factory to mh0.a_2.a and returns the result.
        return mh0.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
