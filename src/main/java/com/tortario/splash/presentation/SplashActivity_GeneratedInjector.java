/*
 * Declares the callback that Hilt_SplashActivity casts its component to for injection.
 */
package com.tortario.splash.presentation;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
