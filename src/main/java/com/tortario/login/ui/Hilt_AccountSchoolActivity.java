/*
 * Base activity that injects an AccountSchoolActivity at most once, from a listener that the
 * constructor registers and that runs when a context is available. The injector comes from the
 * component of an ActivityComponentManager, which generatedComponent creates on first use. The
 * cast to AccountSchoolActivity requires the concrete instance to be that subclass.
 */
package com.tortario.login.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_AccountSchoolActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the unlocked first check in generatedComponent cannot observe a partly
     * constructed manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Flipped to true before the inject call, so any later context-available callback leaves the
     * activity as already injected.
     */
    public boolean injected = false;

    public Hilt_AccountSchoolActivity() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_AccountSchoolActivity activity = Hilt_AccountSchoolActivity.this;
                if (!activity.injected) {
                    activity.injected = true;
                    ((AccountSchoolActivity_GeneratedInjector) activity.generatedComponent()).inject((AccountSchoolActivity) activity);
                }
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        // The component manager is created once, guarded by double-checked locking.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass's default factory, which is handed over as the delegate, so
        // ViewModels obtained without an explicit factory go through DefaultViewModelFactories.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
