/*
 * Base study activity that lazily creates one ActivityComponentManager and, from its constructor,
 * registers a listener that injects once when a context first becomes available. onCreate, only
 * when the application implements ComponentManager, stores the manager's extras holder and fills
 * its extras if the holder reports needing them; onDestroy then clears them. The default
 * view-model factory is whatever e_2.z builds from this activity and the superclass factory.
 */
package com.tortario.qanda.mainV2.study.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.facebook.appevents.e_2;
import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import components.ComponentManager;

import ui.ActivityComponentManager;
import ui.ViewModelExtrasHolder;

public abstract class Hilt_StudyActivity extends BaseActivity implements ComponentManager {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_StudyActivity() {
        addOnContextAvailableListener(new Hilt_StudyActivity$1((StudyActivity) this));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the lock is taken only while the volatile field is still null,
        // and the second check stops two threads from both creating a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(Hilt_StudyActivity.this);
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
