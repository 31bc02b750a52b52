package com.tortario.terms;

import gq.a_2;

/**
 * The returned string must equal TermsViewModel's fully qualified class name and must follow any
 * rename.
 */
public final class TermsViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {
  public static final class InstanceHolder {
    static {
      new TermsViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }

  // Key under which the view model is registered.
  @Override
  public final Object get() {
    return "com.tortario.terms.TermsViewModel";
  }
}
