/*
 * Injects the concrete CropActivity once, as soon as a context is available, through a component
 * that generatedComponent creates lazily under a lock; the default view model factory is wrapped
 * by HiltViewModelFactory.createForActivity.
 */
package com.tortario.crop.presentation;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import componentmanager.ActivityComponentManager;

import contextaware.OnContextAvailableListener;

import generated.GeneratedComponentOwner;

import viewmodelfactory.HiltViewModelFactory;

public abstract class Hilt_CropActivity extends BaseActivity implements GeneratedComponentOwner {
    public volatile ActivityComponentManager componentManager;
    public boolean injected = false;
    public final Object lock = new Object();

    public Hilt_CropActivity() {
        // Registered in the constructor so injection happens at the first context callback; the
        // injected flag stops later callbacks from injecting again.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public final void onContextAvailable(Context context) {
                if (!injected) {
                    injected = true;
                    ((CropActivity_GeneratedInjector) generatedComponent()).inject((CropActivity) Hilt_CropActivity.this);
                }
            }
        });
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactory.createForActivity(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked on the volatile field: only the first caller under the lock builds the
        // manager.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
