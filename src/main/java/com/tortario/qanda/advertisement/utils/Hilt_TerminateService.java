/*
 * Hilt base for TerminateService: builds the service component lazily in Q() and injects the
 * service once in onCreate.
 */
package com.tortario.qanda.advertisement.utils;

import android.app.Service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

public abstract class Hilt_TerminateService extends Service implements xk.b_2 {
  public volatile ServiceComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  @Override
  public final Object Q() {
    // Double-checked locking on the volatile field, so at most one manager is built.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager.Q();
  }

  @Override
  public final void onCreate() {
    // Injection happens before super.onCreate; the flag limits it to a single pass per instance.
    if (!injected) {
      injected = true;
      ((TerminateService_GeneratedInjector) Q()).injectService(((TerminateService) this));
    }
    super.onCreate();
  }
}
