/*
 * The base class for MyFeedListActivity that connects Hilt injection. Its constructor registers a
 * listener that injects the activity once a context is available. q0() builds a single kp.a_2
 * under componentLock and returns the result of that object's q0(). The default ViewModel factory
 * is handed to jp.a_2.a together with this activity.
 */
package com.tortario.qanda.mainV2.mainFeed.all.ui;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

public abstract class Hilt_MyFeedListActivity extends BaseActivity implements np.b_2 {
  /**
   * This field is volatile so that the unlocked null check in q0 sees a fully constructed
   * instance.
   */
  public volatile kp.a_2 componentManager;

  public final Object componentLock = new Object();

  /**
   * The context listener reads and sets this flag; it stays false until injection has run once.
   */
  public boolean injected = false;

  public Hilt_MyFeedListActivity() {
    super();
    addOnContextAvailableListener(new Hilt_MyFeedListActivity$1(this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return jp.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object q0() {
    // Lazily creates the component manager with double-checked locking.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new kp.a_2(this);
        }
      }
    }
    return componentManager.q0();
  }
}
