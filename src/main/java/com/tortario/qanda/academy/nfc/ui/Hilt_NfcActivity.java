/*
 * Base activity that registers a one-time injection callback in its constructor and hands out a
 * lazily built component from q0().
 */
package com.tortario.qanda.academy.nfc.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_NfcActivity extends AppCompatActivity implements np.b_2 {
    public volatile kp.a_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_NfcActivity() {
        addOnContextAvailableListener(new Hilt_NfcActivity$1(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The result of jp.a_2.a on this activity and the superclass factory replaces the default.
        return jp.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object q0() {
        // Checked again under the lock so concurrent first calls create only one component;
        // volatile makes it visible to other threads.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new kp.a_2(this);
                }
            }
        }
        return this.componentManager.q0();
    }
}
