/*
 * Adds Hilt injection to ShopCouponListActivity through a BaseActivityV3 subclass. When the
 * context becomes available, the registered listener runs injectActivity, which casts the activity
 * component to ShopCouponListActivityInjector and injects the subclass once. The
 * ActivityComponentManager is created on first use under a lock and reused afterward. The default
 * ViewModel factory is wrapped so that injected view models can be built.
 */
package com.tortario.qanda.presenetation.shop.coin.giftcon;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.baseapp.baseV3.BaseActivityV3;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import shopinjection.ShopCouponListActivityInjector;

public abstract class Hilt_ShopCouponListActivity extends BaseActivityV3 implements GeneratedComponentManager<Object> {
    /**
     * Written only inside the lock, and read without it; volatile makes that unlocked read see a
     * complete object.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Stays true after the first injection, so later context callbacks are ignored.
     */
    public boolean injected = false;

    public Hilt_ShopCouponListActivity() {
        registerContextListener();
    }

    public final void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectActivity();
            }
        });
    }

    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            // The lock is taken only while the manager is still null, so calls after creation pay
            // no locking cost.
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public void injectActivity() {
        if (!injected) {
            // Marking injected before calling the injector keeps a reentrant call from injecting
            // twice.
            injected = true;
            ((ShopCouponListActivityInjector) generatedComponent()).injectShopCouponListActivity((ShopCouponListActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
