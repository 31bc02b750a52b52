/*
 * Follows the shortcut service's pattern of a lazy g_2 manager and injection in onCreate, but on
 * an m_2 base with TimerNotificationService_GeneratedInjector. Injection comes first, so m_2's
 * onCreate runs after it.
 */
package com.tortario.timer.service;

import kp.g_2;

import np.b_2;

import r5.m_2;

public abstract class Hilt_TimerNotificationService extends m_2 implements b_2 {
  public volatile g_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  @Override
  public final Object q0() {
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
      injected = true;
      ((TimerNotificationService_GeneratedInjector) q0()).injectService(((TimerNotificationService) this));
    }
    super.onCreate();
  }
}
