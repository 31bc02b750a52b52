/*
 * Base activity that injects its QNoteActivity subclass through a Hilt activity component. The
 * constructor registers a listener that runs once a context is available; on the first call it
 * casts the lazily built component to the generated injector and injects this activity, and the
 * injected flag stops later callbacks from injecting again. generatedComponent creates the
 * ActivityComponentManager at most once by double-checked locking, and the default ViewModel
 * factory is wrapped by Hilt's activity factory.
 */
package com.tortario.qanda.schoolexam.drawing.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.baseapp.ui.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_QNoteActivity extends BaseActivity
    implements GeneratedComponentManager<Object> {
  /**
   * Marked volatile so the unlocked first check in generatedComponent sees a fully built manager
   * from another thread.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_QNoteActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        if (!injected) {
          injected = true;
          ((QNoteActivity_GeneratedInjector) generatedComponent())
              .inject((QNoteActivity) Hilt_QNoteActivity.this);
        }
      }
    });
  }

  /**
   * Lazily creates the component manager and returns its generated component.
   */
  @Override
  public final Object generatedComponent() {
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
    return DefaultViewModelFactories.getActivityFactory(this,
        super.getDefaultViewModelProviderFactory());
  }
}
