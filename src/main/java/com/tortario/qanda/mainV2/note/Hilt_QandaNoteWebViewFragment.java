/*
 * Base web-view fragment that wraps its host context in a FragmentContextWrapper, creates that
 * wrapper once, and serves it from getContext and from cloned layout inflaters. Both onAttach
 * overloads create the wrapper and then inject at most once by casting the lazily built component
 * to the injector type; the Activity overload first checks that a repeat attach targets the same
 * activity. The component manager is created under a lock with double-checked locking, and default
 * view-model factories come from e_2.E.
 */
package com.tortario.qanda.mainV2.note;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.facebook.appevents.e_2;
import com.tortario.qanda.baseapp.ui.webview.BaseWebViewFragment;

import binding.Binding;

import checks.Preconditions;

import components.ComponentManager;

import contexts.ContextChecks;

import functions.BindingInflater;

import ui.FragmentComponentManager;
import ui.FragmentContextWrapper;

public abstract class Hilt_QandaNoteWebViewFragment<VB extends Binding> extends BaseWebViewFragment<VB> implements ComponentManager {
    public FragmentContextWrapper componentContext;
    /**
     * Result of ContextChecks.keepContext on the host context; when true, getContext still returns
     * the wrapper after the host context becomes null.
     */
    public boolean hasParentContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_QandaNoteWebViewFragment(BindingInflater bindingInflater) {
        super(bindingInflater);
    }

    @Override
    public final Context getContext() {
        // Before attach the host context is null and nothing has been kept, so returning null here
        // avoids building a wrapper around a null context.
        if (super.getContext() == null && !hasParentContext) {
            return null;
        }
        initContext();
        return componentContext;
    }

    public final void initContext() {
        if (componentContext == null) {
            componentContext = new FragmentContextWrapper(super.getContext(), this);
            hasParentContext = ContextChecks.keepContext(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        final FragmentContextWrapper contextWrapper = componentContext;
        // The first attach passes because no wrapper exists yet; a later attach must resolve to
        // the same activity or checkState throws with this message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        if (!injected) {
            injected = true;
            QandaNoteWebViewFragment_GeneratedInjector injector = ((QandaNoteWebViewFragment_GeneratedInjector) generatedComponent());
            QandaNoteWebViewFragment fragment = (QandaNoteWebViewFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        if (!injected) {
            injected = true;
            QandaNoteWebViewFragment_GeneratedInjector injector = ((QandaNoteWebViewFragment_GeneratedInjector) generatedComponent());
            QandaNoteWebViewFragment fragment = (QandaNoteWebViewFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater receive the fragment's wrapper as their context
        // rather than the bare host context.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return e_2.E(this, super.getDefaultViewModelProviderFactory());
    }
}
