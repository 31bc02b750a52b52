/*
 * Declares one injectService method taking a QandaFirebaseMessagingService and returning nothing.
 */
package com.tortario.qanda.app.notification;

public interface QandaFirebaseMessagingService_GeneratedInjector {
  void injectService(QandaFirebaseMessagingService qandaFirebaseMessagingService);
}
