/*
 * Adds Hilt injection to TermsActivity and passes the Binding and VM type parameters, bounded by j
 * and BaseViewModelV2, straight through to BaseMVVMActivity. A listener registered in the
 * constructor injects once, at the first available context, by casting generatedComponent() to
 * TermsActivity_GeneratedInjector. generatedComponent() builds one ActivityComponentManager on
 * first use and delegates to it. Hilt's activity factory wraps the superclass's default view model
 * factory.
 */
package com.tortario.terms;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import c5.j;

import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity;
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_TermsActivity<Binding extends j, VM extends BaseViewModelV2> extends BaseMVVMActivity<Binding, VM> implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_TermsActivity() {
        super();
        addOnContextAvailableListener(new OnContextAvailableListener() {
                @Override
                public void onContextAvailable(Context context) {
                    // Inject only once, on the first available context.
                    if (!injected) {
                      // Set ahead of injection so only the first callback injects; the cast needs
                      // the instance to be a TermsActivity.
                      injected = true;
                      ((TermsActivity_GeneratedInjector) generatedComponent()).injectTermsActivity(((TermsActivity) Hilt_TermsActivity.this));
                    }
                }
            });
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        // Every call after the first reuses the same manager and asks it for the component.
        return componentManager.generatedComponent();
    }
}
