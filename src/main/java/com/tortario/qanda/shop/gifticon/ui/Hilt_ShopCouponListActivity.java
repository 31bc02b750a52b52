/*
 * Base for ShopCouponListActivity that registers a context-available listener in its constructor,
 * so injection waits until the activity's context becomes available. The listener reads
 * generatedComponent(), which builds the ActivityComponentManager lazily. The default ViewModel
 * factory is wrapped with HiltViewModelFactory.forActivity.
 */
package com.tortario.qanda.shop.gifticon.ui;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import managers.ActivityComponentManager;

import components.GeneratedComponentOwner;

import viewmodels.HiltViewModelFactory;

public abstract class Hilt_ShopCouponListActivity extends BaseActivity implements GeneratedComponentOwner {
    /**
     * Shared with the listener, which sets it before calling inject() so that injection runs once.
     */
    public boolean injected = false;
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();

    public Hilt_ShopCouponListActivity() {
        addOnContextAvailableListener(new Hilt_ShopCouponListActivity$1(this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on componentManagerLock, where volatile makes a manager built by
        // one thread visible to the others.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return HiltViewModelFactory.forActivity(this, super.getDefaultViewModelProviderFactory());
    }
}
