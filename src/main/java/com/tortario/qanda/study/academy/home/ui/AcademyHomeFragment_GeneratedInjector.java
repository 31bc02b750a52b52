/*
 * Declares the injection call that Hilt_AcademyHomeFragment makes once, on its first attach.
 */
package com.tortario.qanda.study.academy.home.ui;

public interface AcademyHomeFragment_GeneratedInjector {
  void injectAcademyHomeFragment(AcademyHomeFragment academyHomeFragment);
}
