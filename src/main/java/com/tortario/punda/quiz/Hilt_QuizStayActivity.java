/*
 * Injects a stay activity as soon as its context is available. The listener registered by the
 * constructor calls injectActivity. That method gets the component from the lazily created
 * ActivityComponentManager and passes this object, cast to QuizStayActivity, to
 * QuizStayActivity_GeneratedInjector. All callers of componentManager share the one manager cached
 * in the volatile field. getDefaultViewModelProviderFactory wraps the superclass factory with
 * ViewModelFactories.forActivity for this activity.
 */
package com.tortario.punda.quiz;

import android.content.Context;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity;
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2;

import contextaware.ContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import injection.Casts;
import injection.ComponentHolder;

import quizinjectors.QuizStayActivity_GeneratedInjector;

import viewmodelsupport.ViewModelFactories;

public abstract class Hilt_QuizStayActivity<Binding extends ViewDataBinding, VM extends BaseViewModelV2>
        extends BaseMVVMActivity<Binding, VM>
        implements ComponentHolder {

    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_QuizStayActivity() {
        addInjectListener();
    }

    public final void addInjectListener() {
        addOnContextAvailableListener(new ContextAvailableListener() {
            @Override
            public void onContextAvailable(final Context context) {
                injectActivity();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    // Only the first thread to find null while holding componentLock creates the
                    // manager. Every other caller reuses that one.
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    public void injectActivity() {
        if (!injected) {
            // Flag first, injector second, so a repeated context callback is ignored and a failed
            // injection is not retried.
            injected = true;
            ((QuizStayActivity_GeneratedInjector) generatedComponent()).injectQuizStayActivity(
                    (QuizStayActivity) Casts.uncheckedCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.forActivity(this, super.getDefaultViewModelProviderFactory());
    }
}
