/*
 * Base question activity that creates its ActivityComponentManager on first use of F and returns
 * that manager's component. The constructor registers a context listener that performs one-time
 * injection with this component.
 */
package com.tortario.qanda.qna.question.ui;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import no.b_2;

public abstract class Hilt_QnaQuestionActivity extends BaseActivity implements b_2 {

    /**
     * Volatile, so a thread that skips the lock in F still sees a completely constructed manager.
     * Only code holding componentManagerLock assigns it.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public Hilt_QnaQuestionActivity() {
        addOnContextAvailableListener(new Hilt_QnaQuestionActivity$1(this));
    }

    @Override
    public final Object F() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.F();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Returns whatever ko.a_2.a gives back for this activity and the default factory from the
        // superclass.
        return ko.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
