/*
 * Declares the injection call that Hilt_AcademyReportActivity's context listener makes once.
 */
package com.tortario.qanda.study.academy.home.ui;

public interface AcademyReportActivity_GeneratedInjector {
  void injectAcademyReportActivity(AcademyReportActivity academyReportActivity);
}
