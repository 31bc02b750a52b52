/*
 * Abstract base that wires dependency injection into the school-select activity. The constructor
 * registers a context listener, which calls q0 on first context and casts its result to the
 * activity injector. q0 builds the component manager only once, under componentLock.
 */
package com.tortario.qanda.profile.ui;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.a_2;

public abstract class Hilt_ProfileSchoolSelectActivity extends BaseActivity implements ko.b_2 {
    public volatile a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_ProfileSchoolSelectActivity() {
        this.addOnContextAvailableListener(new Hilt_ProfileSchoolSelectActivity$1(this));
    }

    // Creates the component manager lazily with double-checked locking.
    @Override
    public final Object q0() {
        if (this.componentManager == null) {
            Object object = this.componentLock;
            synchronized (object) {
                // A second null check inside the lock stops two threads that both saw null from
                // each creating a manager.
                if (this.componentManager == null) {
                    this.componentManager = new a_2(this);
                }
            }
        }
        return this.componentManager.q0();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ho.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
