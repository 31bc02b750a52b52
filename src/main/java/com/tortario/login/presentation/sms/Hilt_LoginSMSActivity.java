/*
 * Base activity that runs Hilt member injection for LoginSMSActivity. The constructor registers a
 * context-available listener. That listener casts the component from q0() to the generated
 * injector and calls inject() once, guarded by the injected flag. q0() builds its component
 * manager lazily with double-checked locking, and the view-model factory is passed through
 * jp.a_2.a.
 */
package com.tortario.login.presentation.sms;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

public abstract class Hilt_LoginSMSActivity extends BaseActivity implements np.b_2 {
    /**
     * Volatile so that the unlocked null check in q0() sees a fully built manager published by
     * another thread.
     */
    public volatile kp.a_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_LoginSMSActivity() {
        // Injects members once, as soon as a context is available
        addOnContextAvailableListener(new g.b_2() {
            @Override
            public final void a(Context context) {
                if (!injected) {
                    injected = true;
                    LoginSMSActivity_GeneratedInjector injector = (LoginSMSActivity_GeneratedInjector) q0();
                    LoginSMSActivity activity = (LoginSMSActivity) Hilt_LoginSMSActivity.this;
                    injector.inject();
                }
            }
        });
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return jp.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object q0() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new kp.a_2(this);
                }
            }
        }
        return componentManager.q0();
    }
}
