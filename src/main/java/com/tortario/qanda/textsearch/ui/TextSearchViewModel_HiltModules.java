package com.tortario.qanda.textsearch.ui;

public final class TextSearchViewModel_HiltModules {
  public abstract static class BindsModule {
  }

  public static final class KeyModule {
  }
}
