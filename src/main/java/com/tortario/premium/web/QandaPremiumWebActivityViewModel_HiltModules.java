package com.tortario.premium.web;

/**
 * Contains an empty final KeyModule and an empty abstract BindsModule.
 */
public final class QandaPremiumWebActivityViewModel_HiltModules {
  public static final class KeyModule {
  }

  public abstract static class BindsModule {
  }
}
