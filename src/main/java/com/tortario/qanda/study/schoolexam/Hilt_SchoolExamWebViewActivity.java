/*
 * Base activity that registers a context-available listener in its constructor to inject
 * dependencies. It lazily creates one ActivityComponentManager per activity and routes view-model
 * creation through the Hilt default factories.
 */
package com.tortario.qanda.study.schoolexam;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import hilt.GeneratedComponentManagerHolder;

import lifecycle.DefaultViewModelFactories;

public abstract class Hilt_SchoolExamWebViewActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_SchoolExamWebViewActivity() {
        addOnContextAvailableListener(new Hilt_SchoolExamWebViewActivity$1(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // manager, and the second check inside the lock stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
