/*
 * Builds one g_2 component manager lazily, shared through q0(). onCreate casts q0()'s result to
 * the service's injector and injects the service before super.onCreate() runs.
 */
package com.tortario.timer.service;

import android.app.Service;

import kp.g_2;

import np.b_2;

public abstract class Hilt_QandaShortcutNotificationService extends Service implements b_2 {
  public volatile g_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public final Object q0() {
    // The volatile field plus the second null check under componentLock keep concurrent callers
    // from creating two managers.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new g_2(this);
        }
      }
    }
    return componentManager.q0();
  }

  @Override
  public void onCreate() {
    if (!injected) {
      // The flag is set before injecting, so an exception from injectService is not retried on a
      // later onCreate.
      injected = true;
      ((QandaShortcutNotificationService_GeneratedInjector) q0()).injectService(((QandaShortcutNotificationService) this));
    }
    super.onCreate();
  }
}
