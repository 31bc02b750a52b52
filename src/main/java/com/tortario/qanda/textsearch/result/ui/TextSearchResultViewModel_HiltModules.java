package com.tortario.qanda.textsearch.result.ui;

public final class TextSearchResultViewModel_HiltModules {
  public abstract static class BindsModule {
  }

  public static final class KeyModule {
  }
}
