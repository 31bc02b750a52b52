/*
 * Runs member injection into StudyEconomizeActivity the first time the activity's context becomes
 * available, using a Hilt activity component built on demand. The listener added in the
 * constructor calls generatedComponent() and casts the result to
 * StudyEconomizeActivity_GeneratedInjector. It then passes this activity, cast to
 * StudyEconomizeActivity, to that injector. The component manager is created once and shared by
 * later calls. Hilt's activity factory wraps the view model factory from the superclass.
 */
package com.tortario.setting.presentation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_StudyEconomizeActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_StudyEconomizeActivity() {
        super();
        addOnContextAvailableListener(new OnContextAvailableListener() {
                @Override
                public void onContextAvailable(Context context) {
                    // Inject only once, on the first available context.
                    if (!injected) {
                      // Flagging before the call keeps a second context callback from injecting
                      // again.
                      injected = true;
                      ((StudyEconomizeActivity_GeneratedInjector) generatedComponent()).injectStudyEconomizeActivity(((StudyEconomizeActivity) Hilt_StudyEconomizeActivity.this));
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
                // Rechecked under the lock so two threads that both saw null build only one
                // manager.
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }
}
