/*
 * Groups two empty nested classes, one abstract and one final.
 */
package com.tortario.splash.presentation;

public final class SplashViewModel_HiltModules {
  public abstract static class BindsModule {
  }

  public static final class KeyModule {
  }
}
