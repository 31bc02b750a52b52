/*
 * Declares injectService, called on the object that Hilt_QandaShortcutNotificationService.q0()
 * returns.
 */
package com.tortario.timer.service;

public interface QandaShortcutNotificationService_GeneratedInjector {
  void injectService(QandaShortcutNotificationService service);
}
