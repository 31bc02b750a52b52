/*
 * Creates a ComponentManager for this service on the first generatedComponent call and returns its
 * component. The final onCreate casts that component to
 * QandaFirebaseMessagingService_GeneratedInjector and injects this service before
 * FirebaseMessagingService's own onCreate runs.
 */
package com.tortario.qanda.app.notification;

import com.google.firebase.messaging.FirebaseMessagingService;

import service.ComponentManager;

import component.GeneratedComponentOwner;

public abstract class Hilt_QandaFirebaseMessagingService extends FirebaseMessagingService implements GeneratedComponentOwner {
  // Generated Component
  public volatile ComponentManager componentManager;

  public final Object componentLock = new Object();

  // Used to keep track of whether or not the service is injected.
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    // Double-checked on the volatile field: the unlocked read skips the lock once a manager
    // exists, and the recheck under componentLock stops two threads from each creating one.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ComponentManager(this);
        }
      }
    }
    return componentManager.component();
  }

  @Override
  public final void onCreate() {
    if (!injected) {
      // Set before injecting, so if injectService throws, a later onCreate call does not retry the
      // injection.
      injected = true;
      QandaFirebaseMessagingService_GeneratedInjector injector = ((QandaFirebaseMessagingService_GeneratedInjector) generatedComponent());
      injector.injectService((QandaFirebaseMessagingService) this);
    }
    super.onCreate();
  }
}
