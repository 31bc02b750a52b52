/*
 * Base activity that lazily builds one component manager per instance and, at construction,
 * registers a listener that injects on first context availability. In onCreate, when the
 * application is itself a ComponentManager, it takes the manager's extras holder and fills its
 * extras with the default view-model creation extras if the holder needs them; onDestroy clears
 * them again. Default view-model factories are built by e_2.z from this activity and the
 * superclass factory.
 */
package com.tortario.qanda.mainV2.mainFeed.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.facebook.appevents.e_2;
import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import components.ComponentManager;

import ui.ActivityComponentManager;
import ui.ViewModelExtrasHolder;

public abstract class Hilt_MainFeedActivity extends BaseActivity implements ComponentManager {
    /**
     * Volatile so the unlocked null check in getComponentManager sees a manager fully built by
     * another thread.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Set by the context listener before the component is fetched, so injection happens at most
     * once.
     */
    public boolean injected = false;

    public Hilt_MainFeedActivity() {
        addOnContextAvailableListener(new Hilt_MainFeedActivity$1((MainFeedActivity) this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(Hilt_MainFeedActivity.this);
                }
            }
        }
        return componentManager;
    }

    public ViewModelExtrasHolder injectionScope;

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return e_2.z(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof ComponentManager) {
            injectionScope = getComponentManager().getExtrasHolder();
            if (injectionScope.needsExtras()) {
                injectionScope.extras = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (injectionScope != null) {
            injectionScope.extras = null;
        }
    }
}
