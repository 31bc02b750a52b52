/*
 * Groups two empty nested classes, one abstract and one final.
 */
package com.tortario.setting.help;

public final class HelpViewModel_HiltModules {
  public abstract static class BindsModule {
  }

  public static final class KeyModule {
  }
}
