/*
 * Abstract activity base that registers a ContextAvailableListener in its constructor, so
 * injection runs once when a context first becomes available. It builds one kp.a_2 component
 * manager on demand and returns that manager's q0() result, which the listener casts to the
 * injector. The default ViewModel factory is replaced by the one jp.a_2.a builds around the
 * superclass factory. The listener depends on both the public injected flag and q0() being usable
 * from inside the context callback.
 */
package com.tortario.qanda.advertisement.common.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_AdmobMediationTestActivity extends AppCompatActivity
    implements np.b_2 {
  /**
   * volatile makes the manager fully visible to threads that pass the unlocked null check in q0()
   * without taking the lock.
   */
  public volatile kp.a_2 componentManager;

  /**
   * Guards only the creation of componentManager.
   */
  public final Object componentManagerLock = new Object();

  /**
   * Set to true by ContextAvailableListener.a before it injects, with no locking.
   */
  public boolean injected = false;

  public Hilt_AdmobMediationTestActivity() {
    // Registered in the constructor, so injection is started by the activity's own
    // context-available dispatch.
    addOnContextAvailableListener(new ContextAvailableListener(this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed to jp.a_2.a, and whatever that returns is the factory this
    // activity exposes.
    return jp.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  // Lazily creates the component manager with double-checked locking.
  @Override
  public final Object q0() {
    // The outer check skips locking once the manager exists; the inner check stops two threads
    // that both saw null from each building a manager.
    if (componentManager == null) {
        synchronized (componentManagerLock) {
            if (componentManager == null) {
                componentManager = new kp.a_2(this);
            }
        }
    }
  // Every call delegates to the same manager's q0(); the manager is built only once.
  return componentManager.q0();
}
}
