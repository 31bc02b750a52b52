/*
 * Base AppCompatActivity for NfcActivity that leaves injection to a context-available listener
 * registered at construction. It builds one ActivityComponentManager on the first
 * generatedComponent call and routes default view-model creation through DefaultFactories.
 */
package com.tortario.qanda.study.academy.nfc.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import component.GeneratedComponentHolder;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class Hilt_NfcActivity extends AppCompatActivity implements GeneratedComponentHolder {
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_NfcActivity() {
    // Injection happens once the activity's context becomes available
    addOnContextAvailableListener(new Hilt_NfcActivity$1(this));
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked: the unlocked read skips the lock once the manager exists, and the second
    // check stops two threads from each building one.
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
    return viewmodel.DefaultFactories.forActivity(this, super.getDefaultViewModelProviderFactory());
  }
}
