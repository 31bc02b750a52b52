/*
 * Base activity that lazily builds an ActivityComponentManager and uses its component to inject
 * the concrete BadgeActivity when the activity's context first becomes available. The constructor
 * registers that listener, and the injected flag stops a later callback from injecting a second
 * time. generatedComponent creates the manager under componentLock with double-checked locking, so
 * each activity gets one manager. getDefaultViewModelProviderFactory wraps the superclass factory
 * through DefaultViewModelFactories so ViewModels come from the same component.
 */
package com.tortario.qanda.badge.presentation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity;
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_BadgeActivity<B extends ViewDataBinding, VM extends BaseViewModelV2> extends BaseMVVMActivity<B, VM> implements fo.b_2 {
    /**
     * Volatile so that the unlocked null check in generatedComponent sees a manager published by
     * another thread.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock;
    public boolean injected;

    public Hilt_BadgeActivity() {
        this.componentLock = new Object();
        this.injected = false;
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(final Context context) {
                if (!Hilt_BadgeActivity.this.injected) {
                    Hilt_BadgeActivity.this.injected = true;
                    BadgeActivity_GeneratedInjector injector = (BadgeActivity_GeneratedInjector) Hilt_BadgeActivity.this.generatedComponent();
                    // the injected instance must be a BadgeActivity
                    BadgeActivity activity = (BadgeActivity) Hilt_BadgeActivity.this;
                    injector.injectBadgeActivity(activity);
                }
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        // The outer check skips locking once the manager exists; the inner check stops two threads
        // that both saw null from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
