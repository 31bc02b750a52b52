/*
 * Groups two empty nested module classes: KeyModule and the abstract BindsModule.
 */
package com.tortario.qanda.textsearch.conceptinfo.all.ui;

public final class ConceptInfoAllViewModel_HiltModules {
  public static final class KeyModule {
  }

  public abstract static class BindsModule {
  }
}
