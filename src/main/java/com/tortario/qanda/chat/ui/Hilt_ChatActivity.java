package com.tortario.qanda.chat.ui;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import jp.DefaultViewModelFactories;
import kp.ActivityComponentManager;
import np.b_2;

/**
 * Base activity that lazily builds one ActivityComponentManager and injects the activity through
 * it once its context is available. The constructor registers the callback object, which reads and
 * sets the shared injected flag and calls generatedComponent. The default view model factory is
 * routed through DefaultViewModelFactories with super's factory as the delegate.
 */
public abstract class Hilt_ChatActivity extends BaseActivity implements b_2 {
  /**
   * Volatile so a manager assigned inside the lock is fully visible to threads that take the
   * unlocked first check.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Read and set only by the context-available callback, so injection happens at most once per
   * activity instance.
   */
  public boolean injected = false;

  public Hilt_ChatActivity() {
    // Registered in the constructor so injection runs as soon as a context exists, before the
    // activity's members are used.
    addOnContextAvailableListener(new Hilt_ChatActivity$1(this));
  }

  @Override
  public final Object generatedComponent() {
    // Lazily creates the component manager with double-checked locking
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // The second check inside the lock stops two threads that both passed the first check from
        // each creating a manager.
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    // Every call after the first reuses the same manager, so all callers share one component.
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes super's factory as the delegate, keeping the base activity's view model creation
    // available through the returned factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
