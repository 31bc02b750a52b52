/*
 * Single-method injector that fills a MainMenuFragment's dependencies when called.
 */
package com.tortario.menu;

public interface MainMenuFragment_GeneratedInjector {
  void inject(MainMenuFragment mainMenuFragment);
}
