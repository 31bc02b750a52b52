/*
 * Groups two empty nested classes, one abstract and one final.
 */
package com.tortario.terms;

public final class TermsViewModel_HiltModules {
  public abstract static class BindsModule {
  }

  public static final class KeyModule {
  }
}
