package com.tortario.reviewnote.ui.activity;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import fo.b_2;

public abstract class Hilt_ReviewNoteCreateCardActivity extends BaseActivity implements b_2 {
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_ReviewNoteCreateCardActivity() {
        addOnContextAvailableListener(new Hilt_ReviewNoteCreateCardActivity$1(this));
    }

    @Override
    public final Object H() {
        // Lazily creates the component manager with double-checked locking
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.H();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return co.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
