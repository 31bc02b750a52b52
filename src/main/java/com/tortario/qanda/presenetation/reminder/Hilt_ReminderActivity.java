/*
 * Sets up Dagger Hilt injection for an MVVM activity subclass and passes its Binding and VM type
 * parameters unchanged to BaseMVVMActivity. The constructor registers a listener that calls
 * inject() once a Context is available. inject() takes the component from a lazily built,
 * lock-guarded ActivityComponentManager, casts it to the reminder injector interface and injects
 * the activity.
 */
package com.tortario.qanda.presenetation.reminder;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.baseapp.baseV3.BaseMVVMActivity;
import com.tortario.baseapp.baseV3.BaseViewModelV2;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_ReminderActivity<Binding extends ViewDataBinding, VM extends BaseViewModelV2> extends BaseMVVMActivity<Binding, VM> implements GeneratedComponentManager<Object> {

    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Set before the injector call, so a repeated context-available callback returns without
     * injecting a second time.
     */
    public boolean injected = false;

    public Hilt_ReminderActivity() {
        this.setupInjection();
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is not returned directly. It is passed with this activity to
        // cb0.a_2.a, and that call's result is used.
        return cb0.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    public final void setupInjection() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_ReminderActivity.this.inject();
            }
        });
    }

    // Lazily creates the component manager with double-checked locking.
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized(this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    public ActivityComponentManager createComponentManager() {
        // Not final, so a subclass may supply another manager. It is called only inside the locked
        // block of componentManager().
        return new ActivityComponentManager(this);
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((reminderinjection.ReminderActivityInjector)this.generatedComponent()).injectReminderActivity((ReminderActivity) eb0.d_2.a(this));
        }

    }

}
