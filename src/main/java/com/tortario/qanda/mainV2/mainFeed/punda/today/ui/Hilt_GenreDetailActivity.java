/*
 * Injects GenreDetailActivity through Dagger Hilt while it is created. The constructor registers a
 * listener, and when the context is available the listener calls inject. inject casts the
 * component of the lazily made ActivityComponentManager to GenreDetailActivityInjector and injects
 * the activity once.
 */
package com.tortario.qanda.mainV2.mainFeed.punda.today.ui;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import mh0.DefaultViewModelFactories;

import oh0.GeneratedComponentManager;
import oh0.UnsafeCasts;

import u90.GenreDetailActivityInjector;

public abstract class Hilt_GenreDetailActivity extends BaseActivity implements GeneratedComponentManager {
    public Hilt_GenreDetailActivity() {
        _init_();
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Final, as the constructor calls it; it adds the callback only and leaves the injection to
     * inject.
     */
    public final void _init_() {
        addOnContextAvailableListener(new e.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_GenreDetailActivity.this.inject();
            }
        });
    }

    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();

    /**
     * Checks null before and after taking the lock, so exactly one manager is stored and unlocked
     * reads stay cheap afterwards.
     */
    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * Plain field; it guards against injecting twice when inject is reached more than once.
     */
    public boolean injected = false;

    public void inject() {
        if (!injected) {
            injected = true;
            ((GenreDetailActivityInjector) (generatedComponent())).injectGenreDetailActivity((GenreDetailActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Hands DefaultViewModelFactories.getActivityFactory the superclass factory and returns what
     * it gives back.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
