/*
 * Holds two empty nested classes, one final and one abstract.
 */
package com.tortario.qanda.qna.home.ui;

public final class QnaHomeViewModel_HiltModules {

  public static final class KeyModule {
  }

  public abstract static class BindsModule {
  }
}
