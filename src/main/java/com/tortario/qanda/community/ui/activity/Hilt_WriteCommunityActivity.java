/*
 * Adds dependency injection to BaseActivity: the constructor registers a listener that injects
 * once when a context appears, and generatedComponent lazily builds one ActivityComponentManager
 * under componentLock and returns its component.
 */
package com.tortario.qanda.community.ui.activity;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import jp.DefaultViewModelFactories;
import kp.ActivityComponentManager;
import np.b_2;

public abstract class Hilt_WriteCommunityActivity extends BaseActivity implements b_2 {
  /**
   * Volatile so the unlocked first null check sees a fully built manager.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_WriteCommunityActivity() {
    addOnContextAvailableListener(new Hilt_WriteCommunityActivity$1(this));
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
