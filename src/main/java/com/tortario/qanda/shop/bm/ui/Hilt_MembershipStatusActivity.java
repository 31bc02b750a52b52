package com.tortario.qanda.shop.bm.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import kp.a_2;

import np.b_2;

public abstract class Hilt_MembershipStatusActivity extends BaseActivity implements b_2 {
    public volatile a_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_MembershipStatusActivity() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            public final Hilt_MembershipStatusActivity activity = Hilt_MembershipStatusActivity.this;

            // Injects the activity once, when its context first becomes available.
            @Override
            public final void onContextAvailable(Context context) {
                Hilt_MembershipStatusActivity hilt_MembershipStatusActivity = this.activity;
                if(!hilt_MembershipStatusActivity.injected) {
                    hilt_MembershipStatusActivity.injected = true;
                    MembershipStatusActivity_GeneratedInjector injector = (MembershipStatusActivity_GeneratedInjector) hilt_MembershipStatusActivity.q0();
                    MembershipStatusActivity membershipStatusActivity = (MembershipStatusActivity) hilt_MembershipStatusActivity;
                    injector.injectMembershipStatusActivity();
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
        if(this.componentManager == null) {
            synchronized(this.componentManagerLock) {
                if(this.componentManager == null) {
                    this.componentManager = new a_2(this);
                }
            }
        }
        return this.componentManager.q0();
    }
}
