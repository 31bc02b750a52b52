/*
 * Groups two empty nested classes: an abstract BindsModule and a final KeyModule.
 */
package com.tortario.qanda.study.academy.home.ui;

public final class AcademyHomeViewModel_HiltModules {

  public abstract static class BindsModule {
  }

  public static final class KeyModule {
  }
}
