/*
 * QNoteActivity subclass that injects itself once through a callback added in its constructor and
 * builds its component lazily on the first q0() call.
 */
package com.tortario.qanda.academy.note.ui;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.qnote.drawing.ui.QNoteActivity;

public abstract class Hilt_AcademyNoteActivity extends QNoteActivity implements np.b_2 {
    public volatile kp.a_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_AcademyNoteActivity() {
        addOnContextAvailableListener(new Hilt_AcademyNoteActivity$1(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return jp.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object q0() {
        // Double-checked locking on a volatile field: each activity gets one component, and no
        // lock is taken once it exists.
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
