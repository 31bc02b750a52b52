/*
 * SearchFilterDialog's base cast q0's result to this type and call it.
 */
package com.tortario.qanda.community.ui.dialog;

public interface SearchFilterDialog_GeneratedInjector {
  void injectSearchFilterDialog(SearchFilterDialog searchFilterDialog);
}
