package com.tortario.qanda.mainV2.mainFeed.all.ui;

/**
 * Groups two empty nested types, BindsModule and KeyModule, neither with members.
 */
public final class MyFeedViewModel_HiltModules {
  public abstract static class BindsModule {
  }

  public static final class KeyModule {
  }
}
