/*
 * Holds two empty nested classes, an abstract BindsModule and a final KeyModule.
 */
package com.tortario.timer.presentation;

public final class TimerViewModel_HiltModules {
  public abstract static class BindsModule {
  }

  public static final class KeyModule {
  }
}
