package com.tortario.premium.web;

/**
 * Holds two empty nested classes: KeyModule and an abstract BindsModule.
 */
public final class QandaPairingViewModel_HiltModules {
  public static final class KeyModule {
  }

  public abstract static class BindsModule {
  }
}
