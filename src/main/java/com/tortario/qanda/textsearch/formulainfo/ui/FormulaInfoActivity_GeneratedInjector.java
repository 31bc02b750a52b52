/*
 * Declares the one method that Hilt_FormulaInfoActivity calls on its component, passing the
 * activity.
 */
package com.tortario.qanda.textsearch.formulainfo.ui;

public interface FormulaInfoActivity_GeneratedInjector {
  void injectFormulaInfoActivity(FormulaInfoActivity formulaInfoActivity);
}
