/*
 * Abstract base for the StudyRecord activity. It builds a component manager lazily behind
 * double-checked locking and registers a listener in the constructor that injects dependencies
 * once the context is available. q0() passes the manager's result through to that listener, and
 * the default ViewModel factory is wrapped before it is returned.
 */
package com.tortario.timer.presentation.study_record;

import androidx.lifecycle.ViewModelProvider;

import c5.j;

import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity;
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2;

public abstract class Hilt_StudyRecordActivity<Binding extends j, VM extends BaseViewModelV2> extends BaseMVVMActivity<Binding, VM> implements np.b_2 {
    /**
     * Volatile so that readers outside the lock see the manager only after it is fully built.
     */
    public volatile kp.a_2 componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * The context listener sets this to true before injecting.
     */
    public boolean injected = false;

    public Hilt_StudyRecordActivity() {
        // Registered from the constructor, so injection happens as soon as a context exists.
        this.addOnContextAvailableListener(new Hilt_StudyRecordActivity$1(this));
    }

    @Override
    public final Object q0() {
        // The first check avoids the lock once the manager exists; the second, inside the lock,
        // stops two threads from both creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new kp.a_2(this);
                }
            }
        }
        // The listener casts this result to StudyRecordActivity_GeneratedInjector.
        return componentManager.q0();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed to jp.a_2.a, and its result becomes the default
        // factory.
        return jp.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
