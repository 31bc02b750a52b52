/*
 * Ties an activity into dependency injection. The constructor registers a context-available
 * callback that invokes inject(). inject() fetches the component from an ActivityComponentManager
 * made on first use under a lock, then injects this object as a ViewQuestionActivity. The default
 * ViewModel factory is wrapped by ViewModelFactories.
 */
package com.tortario.qanda.question.ui;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import activitycontext.ContextAvailableListener;

import app.di.ComponentHolder;
import app.di.UnsafeCasts;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import questiondi.ViewQuestionActivityInjector;

import viewmodels.ViewModelFactories;

public abstract class Hilt_ViewQuestionActivity extends BaseActivity implements ComponentHolder {
    /**
     * Volatile, so the manager is seen fully constructed by readers that do not take the lock.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_ViewQuestionActivity() {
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
                // The second check inside the lock stops a thread that waited from replacing a
                // manager another thread just built.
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

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public void inject() {
        // Because the flag is set before injecting, later calls skip the work. The component must
        // implement ViewQuestionActivityInjector and this object must be a ViewQuestionActivity,
        // or the casts throw ClassCastException.
        if (!injected) {
            injected = true;
            ((ViewQuestionActivityInjector) generatedComponent()).injectViewQuestionActivity((ViewQuestionActivity) UnsafeCasts.uncheckedCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Returns the factory ViewModelFactories builds from this activity and the superclass
        // default.
        return ViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
