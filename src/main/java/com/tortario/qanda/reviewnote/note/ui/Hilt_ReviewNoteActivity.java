/*
 * Base activity, extending QNoteActivity, that builds its component manager lazily. It injects
 * itself once through a listener that the constructor registers and that fires when a context
 * becomes available. The default view model factory is wrapped so that view models can come from
 * the Hilt component.
 */
package com.tortario.qanda.reviewnote.note.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.qanda.qnote.drawing.ui.QNoteActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_ReviewNoteActivity extends QNoteActivity implements GeneratedComponentManager<Object> {
  public volatile ActivityComponentManager generatedComponent;

  public final Object componentLock = new Object();

  public boolean injected = false;

  /**
   * Creates a new Hilt_ReviewNoteActivity.
   */
  public Hilt_ReviewNoteActivity() {
    super();
    // Injects the activity once, as soon as its context is available.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public final void onContextAvailable(Context context) {
        // The flag makes later context callbacks return early, so injection runs at most once.
        if (injected) {
          return;
        }
        injected = true;
        ReviewNoteActivity_GeneratedInjector injector = (ReviewNoteActivity_GeneratedInjector) generatedComponent();
        // This cast requires the concrete subclass to be a ReviewNoteActivity; otherwise a
        // ClassCastException is thrown.
        ReviewNoteActivity activity = (ReviewNoteActivity) Hilt_ReviewNoteActivity.this;
        injector.injectActivity();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking on the volatile field makes concurrent first calls share one
    // ActivityComponentManager.
    if (generatedComponent == null) {
      synchronized (componentLock) {
        if (generatedComponent == null) {
          generatedComponent = new ActivityComponentManager(this);
        }
      }
    }
    return generatedComponent.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
