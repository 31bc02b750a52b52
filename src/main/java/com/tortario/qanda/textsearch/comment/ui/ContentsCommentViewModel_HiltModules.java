/*
 * Groups two empty nested module classes: KeyModule and the abstract BindsModule.
 */
package com.tortario.qanda.textsearch.comment.ui;

public final class ContentsCommentViewModel_HiltModules {
  public static final class KeyModule {
  }

  public abstract static class BindsModule {
  }
}
