/*
 * Sets up dependency injection for an activity. The constructor adds a context-available listener
 * whose callback calls inject(). inject() pulls the component from an ActivityComponentManager,
 * built on first use under a dedicated lock, and injects this object as an
 * AskQuestionDeepLinkActivity. The default ViewModel factory is replaced by one from
 * ViewModelFactories.
 */
package com.tortario.qanda.question.ui;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import activitycontext.ContextAvailableListener;

import app.di.ComponentHolder;
import app.di.UnsafeCasts;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import questiondi.AskQuestionDeepLinkActivityInjector;

import viewmodels.ViewModelFactories;

public abstract class Hilt_AskQuestionDeepLinkActivity extends BaseActivity implements ComponentHolder {
    /**
     * Volatile, so the unlocked first check sees a manager only after it is fully built.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_AskQuestionDeepLinkActivity() {
        setupInjection();
    }

    public final void setupInjection() {
        addOnContextAvailableListener(new ContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Rechecked inside the lock because another thread may have assigned the manager
                // while this one waited.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Not final, so a subclass can supply another manager; getComponentManager calls it only while
     * the field is null.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public void inject() {
        // Setting the flag first makes any later call a no-op. The component must implement
        // AskQuestionDeepLinkActivityInjector and this object must be an
        // AskQuestionDeepLinkActivity, or the casts throw ClassCastException.
        if (!injected) {
            injected = true;
            ((AskQuestionDeepLinkActivityInjector) generatedComponent()).injectAskQuestionDeepLinkActivity((AskQuestionDeepLinkActivity) UnsafeCasts.uncheckedCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Returns the factory ViewModelFactories builds from this activity and the superclass
        // default.
        return ViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
