package com.tortario.qanda.schoollife;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import kp.a_2;

import np.b_2;

public abstract class Hilt_SchoolLifeHomeActivity extends BaseActivity implements b_2 {
    public volatile a_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_SchoolLifeHomeActivity() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            public final Hilt_SchoolLifeHomeActivity activity = Hilt_SchoolLifeHomeActivity.this;

            // Injects the activity once, when its context first becomes available.
            @Override
            public final void onContextAvailable(Context context) {
                Hilt_SchoolLifeHomeActivity hilt_SchoolLifeHomeActivity = this.activity;
                if(!hilt_SchoolLifeHomeActivity.injected) {
                    hilt_SchoolLifeHomeActivity.injected = true;
                    ((SchoolLifeHomeActivity_GeneratedInjector) hilt_SchoolLifeHomeActivity.q0()).injectSchoolLifeHomeActivity((SchoolLifeHomeActivity) hilt_SchoolLifeHomeActivity);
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
