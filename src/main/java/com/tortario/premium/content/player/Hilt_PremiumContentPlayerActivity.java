/*
 * This base player activity registers an injection callback in its constructor and lazily builds a
 * kp.a_2 manager whose q0() result that callback casts to the generated injector. The manager is
 * created once, under double-checked locking on componentLock. The default ViewModel factory is
 * wrapped by jp.a_2.a.
 */
package com.tortario.premium.content.player;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

public abstract class Hilt_PremiumContentPlayerActivity extends BaseActivity implements np.b_2 {

    /**
     * This field is volatile so that the unlocked first null check in q0() sees a fully built
     * manager.
     */
    public volatile kp.a_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_PremiumContentPlayerActivity() {
        addOnContextAvailableListener(new Hilt_PremiumContentPlayerActivity$1(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return jp.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object q0() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // The second check inside the lock keeps two racing threads from each creating a
                // manager.
                if (componentManager == null) {
                    componentManager = new kp.a_2(this);
                }
            }
        }
        return componentManager.q0();
    }
}
