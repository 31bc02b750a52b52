/*
 * Base activity that builds its component lazily on the first q0() call and injects itself once
 * through the callback registered in the constructor.
 */
package com.tortario.qanda.academy.nfc.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_DebugNfcWriteActivity extends AppCompatActivity implements np.b_2 {
    public volatile kp.a_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_DebugNfcWriteActivity() {
        addOnContextAvailableListener(new Hilt_DebugNfcWriteActivity$1(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return jp.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object q0() {
        // Double-checked locking: the volatile field lets readers skip the lock once it is set,
        // and the lock stops two threads from each creating a component.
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
