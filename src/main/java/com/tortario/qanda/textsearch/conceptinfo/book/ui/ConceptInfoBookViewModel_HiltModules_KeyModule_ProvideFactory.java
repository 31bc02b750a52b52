/*
 * Supplies, through get, the fully qualified name of ConceptInfoBookViewModel as a String key.
 * Loading the nested InstanceHolder builds one factory instance, and no field keeps it.
 */
package com.tortario.qanda.textsearch.conceptinfo.book.ui;

import providers.DaggerProvider;

public final class ConceptInfoBookViewModel_HiltModules_KeyModule_ProvideFactory implements DaggerProvider {
  @Override
  public final Object get() {
    // The key is a constant, so every call returns an equal string.
    return "com.tortario.qanda.textsearch.conceptinfo.book.ui.ConceptInfoBookViewModel";
  }

  public static final class InstanceHolder {
    // Creates the factory instance when the holder is loaded
    static {
      new ConceptInfoBookViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
