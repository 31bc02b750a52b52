package com.tortario.qanda.mainV2.note;

/**
 * Groups two nested types, one abstract and one final, both empty.
 */
public final class QandaNoteWebViewViewModel_HiltModules {
  public abstract static class BindsModule {
  }

  public static final class KeyModule {
  }
}
