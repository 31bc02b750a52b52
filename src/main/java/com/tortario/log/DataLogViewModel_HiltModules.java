/*
 * Holds two nested classes that declare no members: an abstract BindsModule and a final KeyModule.
 */
package com.tortario.log;

public final class DataLogViewModel_HiltModules {
  public abstract static class BindsModule {
  }

  public static final class KeyModule {
  }
}
