/*
 * Base activity that owns a lazily built ActivityComponents and exposes its component. The
 * constructor registers a context-available listener that marks the activity injected. When the
 * Application is also a ComponentProvider, onCreate takes the manager's CreationExtrasHolder and
 * fills it with the default view-model creation extras, and onDestroy clears them.
 */
package com.tortario.menu;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.facebook.appevents.e_2;
import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import components.ComponentProvider;

import ui.ActivityComponents;
import ui.CreationExtrasHolder;

public abstract class Hilt_UserProfileActivity extends BaseActivity implements ComponentProvider {
    public volatile ActivityComponents componentManager;
    /**
     * Monitor for the double-checked creation in getComponentManager; being final, every thread
     * locks the same object.
     */
    public final Object componentLock;
    public boolean injected;
    public CreationExtrasHolder viewModelComponent;

    public Hilt_UserProfileActivity() {
        this.componentLock = new Object();
        this.injected = false;
        addOnContextAvailableListener(new Hilt_UserProfileActivity$1((UserProfileActivity) this));
    }

    @Override
    public final Object getComponent() {
        return this.getComponentManager().getComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The factory comes from e_2.z, given this activity and the superclass default factory.
        return e_2.z(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if(this.getApplication() instanceof ComponentProvider) {
            CreationExtrasHolder holder = this.getComponentManager().getExtrasHolder();
            this.viewModelComponent = holder;
            // Extras are written only when the holder reports it needs them, so a holder that
            // already has extras keeps them.
            if(holder.needsExtras()) {
                this.viewModelComponent.extras = this.getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        CreationExtrasHolder holder = this.viewModelComponent;
        // viewModelComponent stays null when the Application was not a ComponentProvider, so this
        // check skips the clear.
        if(holder != null) {
            holder.extras = null;
        }
    }

    public final ActivityComponents getComponentManager() {
        // Double-checked locking: the volatile field lets a thread that sees it non-null also see
        // a fully built ActivityComponents, and at most one instance is created.
        if(this.componentManager == null) {
            synchronized(this.componentLock) {
                if(this.componentManager == null) {
                    this.componentManager = new ActivityComponents((Activity) this);
                }
            }
        }
        return this.componentManager;
    }
}
