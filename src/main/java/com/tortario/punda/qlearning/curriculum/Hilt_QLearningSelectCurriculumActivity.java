/*
 * Injects an activity as soon as a context is attached to it. The constructor registers a listener
 * whose callback calls injectActivity. That method reaches the component through
 * generatedComponent and componentManager, then passes this object, cast to
 * QLearningSelectCurriculumActivity, to QLearningSelectCurriculumActivity_GeneratedInjector. The
 * ActivityComponentManager is built lazily on first use and cached for the activity's lifetime.
 * getDefaultViewModelProviderFactory wraps the superclass factory through
 * ViewModelFactories.forActivity.
 */
package com.tortario.punda.qlearning.curriculum;

import android.content.Context;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity;
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2;

import contextaware.ContextAvailableListener;

import curriculuminjectors.QLearningSelectCurriculumActivity_GeneratedInjector;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import injection.Casts;
import injection.ComponentHolder;

import viewmodelsupport.ViewModelFactories;

public abstract class Hilt_QLearningSelectCurriculumActivity<Binding extends ViewDataBinding, VM extends BaseViewModelV2>
        extends BaseMVVMActivity<Binding, VM>
        implements ComponentHolder {

    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_QLearningSelectCurriculumActivity() {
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
                    // The second null check inside the lock stops two threads that both saw null
                    // from each building a manager. The volatile field lets later callers see the
                    // stored reference without taking the lock.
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
            // The flag is raised before the injector runs, so a repeated context callback is
            // ignored. The catch is that a throwing injector call is not retried.
            injected = true;
            ((QLearningSelectCurriculumActivity_GeneratedInjector) generatedComponent()).injectQLearningSelectCurriculumActivity(
                    (QLearningSelectCurriculumActivity) Casts.uncheckedCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.forActivity(this, super.getDefaultViewModelProviderFactory());
    }
}
