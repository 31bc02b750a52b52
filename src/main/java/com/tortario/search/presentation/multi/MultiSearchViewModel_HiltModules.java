/*
 * Container holding two empty nested module classes that declare no members.
 */
package com.tortario.search.presentation.multi;

public final class MultiSearchViewModel_HiltModules {

  public abstract static class BindsModule {
  }

  public static final class KeyModule {
  }
}
