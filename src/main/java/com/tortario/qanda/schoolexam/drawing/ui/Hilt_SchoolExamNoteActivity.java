/*
 * Adds Hilt wiring on top of QNoteActivity. The constructor registers a listener that injects
 * members once a context exists. generatedComponent lazily creates a single
 * ActivityComponentManager under a lock and returns its component. The default ViewModel factory
 * is routed through Hilt's activity factory.
 */
package com.tortario.qanda.schoolexam.drawing.ui;

import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.qnote.drawing.ui.QNoteActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_SchoolExamNoteActivity extends QNoteActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile, so the unlocked null check sees a manager that another thread has fully published.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_SchoolExamNoteActivity() {
    addOnContextAvailableListener(new Hilt_SchoolExamNoteActivity$1(this));
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked: the lock is taken only while no manager exists, and the inner check stops a
    // second thread from building another one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is handed to Hilt as the delegate it wraps.
    return DefaultViewModelFactories.getActivityFactory(this,
        super.getDefaultViewModelProviderFactory());
  }
}
