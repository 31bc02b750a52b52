package com.tortario.qanda.chat.ui;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import jp.DefaultViewModelFactories;
import kp.ActivityComponentManager;
import np.b_2;

/**
 * Base activity that lazily builds one ActivityComponentManager and injects the activity through
 * it when a context first becomes available. The constructor adds the callback, which checks and
 * sets the injected flag and calls generatedComponent. The default view model factory is wrapped
 * by DefaultViewModelFactories with super's factory as the delegate.
 */
public abstract class Hilt_ChatReportActivity extends BaseActivity implements b_2 {
  /**
   * Volatile so that threads reading without the lock see a manager that is fully built once it is
   * assigned.
   */
  public volatile ActivityComponentManager componentManager;

  /**
   * Dedicated lock object, so creating the manager does not synchronize on the activity itself.
   */
  public final Object componentManagerLock = new Object();

  /**
   * Read and set by the context-available callback so injection happens at most once per activity.
   */
  public boolean injected = false;

  public Hilt_ChatReportActivity() {
    // Registering here ties injection to the moment the activity's context becomes available.
    addOnContextAvailableListener(new Hilt_ChatReportActivity$1(this));
  }

  @Override
  public final Object generatedComponent() {
    // Lazily creates the component manager with double-checked locking
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Rechecked under the lock so racing callers create only one manager.
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    // Each call returns the component held by the single manager created on the first call.
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Super's factory is the delegate, so the base activity's view model creation stays reachable
    // through the returned factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
