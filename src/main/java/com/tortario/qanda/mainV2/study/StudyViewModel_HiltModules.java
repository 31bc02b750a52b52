/*
 * Groups two empty nested classes: an abstract BindsModule and a final KeyModule.
 */
package com.tortario.qanda.mainV2.study;

public final class StudyViewModel_HiltModules {
  public abstract static class BindsModule {
  }

  public static final class KeyModule {
  }
}
