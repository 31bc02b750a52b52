/*
 * A base activity that creates one ActivityComponentManager on demand and exposes its generated
 * component. It fills the saved-state holder's view-model creation extras in onCreate and clears
 * them in onDestroy. The default view-model factory is routed through ViewModelFactories. The
 * constructor registers a listener that sets the injected flag the first time a context is
 * available.
 */
package com.tortario.qanda.mainV2.study;

import support.ViewModelFactories;

import components.ActivityComponentManager;
import components.SavedStateHandleHolder;

import generated.GeneratedComponent;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

public abstract class Hilt_StudyActivity extends BaseActivity implements GeneratedComponent {
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public SavedStateHandleHolder savedStateHolder;

  public Hilt_StudyActivity() {
    addOnContextAvailableListener(new Hilt_StudyActivity$1((StudyActivity) this));
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ActivityComponentManager getComponentManager() {
    // This is double-checked locking. The volatile field lets later calls skip the lock, and the
    // second check inside the lock stops two threads from each building a manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(/*activity=*/ this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The holder is fetched only when the application is a generated component. Otherwise
    // savedStateHolder stays null, and onDestroy skips its cleanup.
    if (getApplication() instanceof GeneratedComponent) {
      savedStateHolder = getComponentManager().getSavedStateHandleHolder();
      if (savedStateHolder.needsExtras()) {
        savedStateHolder.extras = getDefaultViewModelCreationExtras();
      }
    }
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // The extras set in onCreate are cleared here when the activity is destroyed.
    if (savedStateHolder != null) {
      savedStateHolder.extras = null;
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
