/*
 * Implements a_2 so that get returns FormulaInfoViewModel's fully qualified class name as a
 * string. The nested holder builds one instance while its class is being initialized.
 */
package com.tortario.qanda.textsearch.formulainfo.ui;

import gq.a_2;

public final class FormulaInfoViewModel_HiltModules_KeyModule_ProvideFactory implements a_2 {
  @Override
  public final Object get() {
    return "com.tortario.qanda.textsearch.formulainfo.ui.FormulaInfoViewModel";
  }

  public static final class InstanceHolder {
    static {
      new FormulaInfoViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
