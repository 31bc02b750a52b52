/*
 * Adds dependency injection to BaseMVVMActivity, passing Binding and VM through unchanged: the
 * constructor registers a listener that injects once when a context appears, and
 * generatedComponent lazily builds one ActivityComponentManager under componentLock and returns
 * its component.
 */
package com.tortario.qanda.community.ui.activity;

import androidx.lifecycle.ViewModelProvider;

import c5.j;

import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity;
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2;

import jp.DefaultViewModelFactories;
import kp.ActivityComponentManager;
import np.b_2;

public abstract class Hilt_DetailFeedActivity<Binding extends j, VM extends BaseViewModelV2> extends BaseMVVMActivity<Binding, VM> implements b_2 {
  /**
   * Volatile so the unlocked first null check sees a fully built manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Read and set only by the context listener; true means injection already ran.
   */
  public boolean injected = false;

  public Hilt_DetailFeedActivity() {
    addOnContextAvailableListener(new Hilt_DetailFeedActivity$1(this));
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Returns the factory DefaultViewModelFactories builds from this activity and the inherited
    // default.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory()
    );
  }
}
