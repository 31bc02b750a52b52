/*
 * Bottom sheet fragment base, extending BottomSheetDialogFragment directly, that lazily creates a
 * FragmentComponentManager and wraps its context in a FragmentContextWrapper. On the first attach
 * through either onAttach overload, it casts the component from F to the image-edit injector and
 * injects once, guarded by the shared injected flag. getContext returns the wrapper, and
 * onGetLayoutInflater clones the inflater into a wrapper tied to this fragment.
 */
package com.tortario.qanda.qna.question.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import io.a_2;

import no.b_2;

public abstract class Hilt_QnaQuestionImageEditBottomSheetDialogFragment extends BottomSheetDialogFragment implements b_2 {

    public ViewComponentManager.FragmentContextWrapper componentContext;

    public boolean disableGetContextFix;

    public volatile FragmentComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    public boolean injected = false;

    public final void initContextWrapper() {
        if (this.componentContext == null) {
            // Runs only while componentContext is null. The wrapper and the disableGetContextFix
            // value from io.a_2.a are both fixed by the first call.
            this.componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            this.disableGetContextFix = a_2.a(super.getContext());
        }
    }

    @Override
    public final Object F() {
        // First check avoids locking once the manager exists. The second check inside the lock
        // stops two threads from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.F();
    }

    @Override
    public final Context getContext() {
        // The flag can only be true if a wrapper was already built, so a null base context yields
        // null unless that earlier wrapper exists and the flag allows returning it.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initContextWrapper();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ko.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The returned inflater uses a FragmentContextWrapper around the superclass inflater and
        // this fragment, not the superclass inflater's own context.
        return onGetLayoutInflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.componentContext;
        // The condition given to u6.a_2.A holds on the first attach, when no wrapper exists, or
        // when the earlier wrapper's activity equals the activity passed in now.
        u6.a_2.A(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // Once either overload has injected, every later attach still ensures the wrapper exists
        // but skips injection.
        if (this.injected) {
            return;
        }
        this.injected = true;
        QnaQuestionImageEditBottomSheetDialogFragment_GeneratedInjector injector = (QnaQuestionImageEditBottomSheetDialogFragment_GeneratedInjector) F();
        QnaQuestionImageEditBottomSheetDialogFragment fragment = (QnaQuestionImageEditBottomSheetDialogFragment) this;
        injector.injectQnaQuestionImageEditBottomSheetDialogFragment();
    }

    @Override
    public final void onAttach(Context context) {
        // Takes a Context rather than an Activity and performs no activity comparison. It shares
        // the wrapper setup and the one-time injection guard with the other overload.
        super.onAttach(context);
        initContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        QnaQuestionImageEditBottomSheetDialogFragment_GeneratedInjector injector = (QnaQuestionImageEditBottomSheetDialogFragment_GeneratedInjector) F();
        QnaQuestionImageEditBottomSheetDialogFragment fragment = (QnaQuestionImageEditBottomSheetDialogFragment) this;
        injector.injectQnaQuestionImageEditBottomSheetDialogFragment();
    }
}
