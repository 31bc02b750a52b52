/*
 * Gives a view-binding fragment its injection setup. On attach it wraps the host context in a
 * FragmentContextWrapper, creates a FragmentComponentManager only when first asked, and injects
 * the concrete ScrapNoteCardViewFragment via the component cast to
 * ScrapNoteCardViewFragment_GeneratedInjector. Because of the injected flag, a second onAttach
 * overload on the same instance does not inject again. Context and layout inflater requests get
 * wrappers tied to this fragment, and ViewModels are created through HiltViewModelFactory layered
 * over the superclass factory.
 */
package com.tortario.scrapnote.ui.fragment.card;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.internal.b_2;
import com.tortario.qanda.baseapp.ui.base.BaseFragment;

import contexts.ContextCheck;
import factories.HiltViewModelFactory;
import managers.ContextWrappers;
import managers.FragmentComponentManager;

import generated.GeneratedComponentOwner;

import functions.Function3;

import binding.RootViewBinding;

public abstract class Hilt_ScrapNoteCardViewFragment<VB extends RootViewBinding> extends BaseFragment<VB> implements GeneratedComponentOwner {
    /**
     * Created lazily and then reused; this, not the superclass context, is what getContext hands
     * out.
     */
    public ContextWrappers.FragmentContextWrapper componentManager;
    public boolean contextValid;
    /**
     * Double-checked creation under componentLock; volatile ensures other threads see the finished
     * manager.
     */
    public volatile FragmentComponentManager generatedComponent;
    public final Object componentLock = new Object();
    /**
     * Set to true ahead of the inject call so injection runs at most once.
     */
    public boolean injected = false;

    public Hilt_ScrapNoteCardViewFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends VB> bindingInflater) {
        super(bindingInflater);
    }

    /**
     * Returns null only when the superclass context is null and contextValid is false; any other
     * case builds the wrapper if missing and returns it.
     */
    @Override
    public final Context getContext() {
        if (super.getContext() == null && !contextValid) {
            return null;
        }
        ensureComponentManager();
        return componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactory.create(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        if (!injected) {
            injected = true;
            ((ScrapNoteCardViewFragment_GeneratedInjector )generatedComponent()).inject((ScrapNoteCardViewFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new ContextWrappers.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (generatedComponent == null) {
            synchronized (componentLock) {
                if (generatedComponent == null) {
                    generatedComponent = new FragmentComponentManager(this);
                }
            }
        }
        return generatedComponent.generatedComponent();
    }

    /**
     * Runs its body only while the wrapper is null, capturing the wrapper and contextValid
     * together from the current superclass context.
     */
    public final void ensureComponentManager() {
        if (componentManager == null) {
            componentManager = new ContextWrappers.FragmentContextWrapper(super.getContext(), this);
            contextValid = ContextCheck.isValid(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Taken before ensureComponentManager, so it reflects any previous attach; the condition
        // holds when no wrapper exists yet or its activity matches the one now given.
        ContextWrappers.FragmentContextWrapper fragmentContextWrapper = componentManager;
        b_2.J(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureComponentManager();
        if (!injected) {
            injected = true;
            ((ScrapNoteCardViewFragment_GeneratedInjector )generatedComponent()).inject((ScrapNoteCardViewFragment) this);
        }
    }
}
