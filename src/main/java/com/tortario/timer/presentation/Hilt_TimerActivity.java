/*
 * Abstract base activity that creates a component manager lazily and thread-safely, and has a
 * listener registered in the constructor fill in dependencies once the context is available. q0()
 * returns the manager's own q0() result; the listener casts that result to the injector interface.
 * The default ViewModel factory is wrapped before it is handed out.
 */
package com.tortario.timer.presentation;

import androidx.lifecycle.ViewModelProvider;

import c5.j;

import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity;
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2;

public abstract class Hilt_TimerActivity<Binding extends j, VM extends BaseViewModelV2> extends BaseMVVMActivity<Binding, VM> implements np.b_2 {
    /**
     * Volatile so the unlocked null check in q0() sees a fully built manager.
     */
    public volatile kp.a_2 componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Read and set by the context listener so that injection happens only once.
     */
    public boolean injected = false;

    public Hilt_TimerActivity() {
        // Registering in the constructor makes injection happen as soon as a context is available.
        this.addOnContextAvailableListener(new Hilt_TimerActivity$1(this));
    }

    @Override
    public final Object q0() {
        // Double-checked locking: the first check skips the lock once the manager exists, and the
        // second check stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new kp.a_2(this);
                }
            }
        }
        // The result is cast to TimerActivity_GeneratedInjector by the context listener.
        return componentManager.q0();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed to jp.a_2.a, and its result becomes the default
        // factory.
        return jp.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
