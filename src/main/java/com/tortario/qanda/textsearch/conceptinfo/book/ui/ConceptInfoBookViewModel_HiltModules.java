/*
 * Groups two empty nested module classes: KeyModule and the abstract BindsModule.
 */
package com.tortario.qanda.textsearch.conceptinfo.book.ui;

public final class ConceptInfoBookViewModel_HiltModules {
  public static final class KeyModule {
  }

  public abstract static class BindsModule {
  }
}
