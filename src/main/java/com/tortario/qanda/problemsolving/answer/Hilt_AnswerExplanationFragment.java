/*
 * Fragment base class that wraps its host context, builds a dependency component on demand and
 * injects the concrete fragment once it is attached. Both onAttach overloads first call
 * injectContextIfNeeded, so the wrapper exists before injection. They then cast the q0() component
 * to the generated injector and call inject, guarded by the shared injected flag. getContext and
 * onGetLayoutInflater hand out the h_2.a_2 wrapper instead of the raw host context.
 */
package com.tortario.qanda.problemsolving.answer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseFragment;

import kp.f_2;
import kp.h_2;

import np.b_2;

import vq.n_2;

public abstract class Hilt_AnswerExplanationFragment<VB extends w6.a_2> extends BaseFragment<VB> implements b_2 {
    public h_2.a_2 contextWrapper;
    /**
     * Volatile so that the unlocked null check in q0 sees a fully built manager published by
     * another thread.
     */
    public volatile f_2 componentManager;
    public boolean injected = false;
    public final Object componentLock = new Object();
    public boolean needsContextFix;

    public Hilt_AnswerExplanationFragment(n_2<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> function3) {
        super(function3);
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // While detached the raw context is null, so this returns null unless needsContextFix was
        // set by an earlier attach; in that case the existing wrapper is returned.
        if (super.getContext() == null && !this.needsContextFix) {
            return null;
        }
        injectContextIfNeeded();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return jp.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return onGetLayoutInflater.cloneInContext(new h_2.a_2(onGetLayoutInflater, this));
    }

    @Override
    public final Object q0() {
        // Double-checked locking: the second check under componentLock stops two threads from each
        // creating an f_2.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new f_2(this);
                }
            }
        }
        return this.componentManager.q0();
    }

    // Creates the context wrapper once and records whether the context fix is active.
    public final void injectContextIfNeeded() {
        // Built only on the first call; later calls keep the same wrapper and flag even if the
        // host context changes.
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = new h_2.a_2(context, this);
            this.needsContextFix = hp.a_2.a(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectContextIfNeeded();
        // The flag makes injection run once, even if both onAttach overloads fire or the fragment
        // is attached again.
        if (!this.injected) {
            this.injected = true;
            AnswerExplanationFragment_GeneratedInjector injector = (AnswerExplanationFragment_GeneratedInjector) q0();
            AnswerExplanationFragment fragment = (AnswerExplanationFragment) this;
            injector.inject();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        h_2.a_2 wrapper;
        boolean sameContext;
        super.onAttach(activity);
        wrapper = this.contextWrapper;
        // With no wrapper yet, or a wrapper whose f_2.b result is this activity, sameContext is
        // true; the outcome and message go to J before the wrapper is reused.
        if (wrapper != null && f_2.b(wrapper) != activity) {
            sameContext = false;
        } else {
            sameContext = true;
        }
        com.google.gson.internal.b_2.J(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectContextIfNeeded();
        if (!this.injected) {
            this.injected = true;
            AnswerExplanationFragment_GeneratedInjector injector = (AnswerExplanationFragment_GeneratedInjector) q0();
            AnswerExplanationFragment fragment = (AnswerExplanationFragment) this;
            injector.inject();
        }
    }
}
