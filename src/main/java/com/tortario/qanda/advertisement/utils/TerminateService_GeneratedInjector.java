/*
 * Receives a TerminateService for injection; Hilt_TerminateService casts Q() to this type.
 */
package com.tortario.qanda.advertisement.utils;

public interface TerminateService_GeneratedInjector {
  void injectService(TerminateService terminateService);
}
