/*
 * Groups two empty nested holders: a final KeyModule and an abstract BindsModule.
 */
package com.tortario.qanda.chat.ui;

public final class ChatReviewViewModel_HiltModules {
  public static final class KeyModule {
  }

  public abstract static class BindsModule {
  }
}
