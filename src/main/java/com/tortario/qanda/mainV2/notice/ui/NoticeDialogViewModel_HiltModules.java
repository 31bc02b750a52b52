/*
 * Holds two empty nested classes: a final KeyModule and an abstract BindsModule.
 */
package com.tortario.qanda.mainV2.notice.ui;

public final class NoticeDialogViewModel_HiltModules {
  public static final class KeyModule {}

  public abstract static class BindsModule {}
}
