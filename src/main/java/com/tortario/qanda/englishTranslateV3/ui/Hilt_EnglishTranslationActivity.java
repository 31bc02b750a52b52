/*
 * Base activity that injects itself once a context is available. Its constructor registers a
 * listener that casts q0()'s result to EnglishTranslationActivity_GeneratedInjector and calls
 * injectActivity, guarded by the injected flag. q0() lazily creates one kp.a_2 manager per
 * activity, and the default ViewModel factory is wrapped through jp.a_2.a.
 */
package com.tortario.qanda.englishTranslateV3.ui;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

public abstract class Hilt_EnglishTranslationActivity extends BaseActivity implements np.b_2 {
    /**
     * Built on the first q0() call; volatile so that the check outside the lock sees a completely
     * constructed manager.
     */
    public volatile kp.a_2 activityComponentManager;
    public final Object componentLock = new Object();
    /**
     * Set before injectActivity runs, so further context-available callbacks do nothing.
     */
    public boolean injected = false;

    @Override
    public final Object q0() {
        // The inner re-check under the lock stops two threads from each constructing a manager.
        if (activityComponentManager == null) {
            synchronized (componentLock) {
                if (activityComponentManager == null) {
                    activityComponentManager = new kp.a_2(this);
                }
            }
        }
        return activityComponentManager.q0();
    }

    public Hilt_EnglishTranslationActivity() {
        // Injects once, as soon as the activity has a context.
        addOnContextAvailableListener(new g.b_2() {
            @Override
            public final void a(Context context) {
                if (!injected) {
                    injected = true;
                    EnglishTranslationActivity_GeneratedInjector injector = (EnglishTranslationActivity_GeneratedInjector) q0();
                    // The cast checks that this is the concrete activity the injector was generated for.
                    EnglishTranslationActivity activity = (EnglishTranslationActivity) Hilt_EnglishTranslationActivity.this;
                    injector.injectActivity(activity);
                }
            }
        }
        );
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Unlike the fragments, which use jp.a_2.b, the activity passes itself and the inherited
        // factory to jp.a_2.a.
        return jp.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
