/*
 * Declares the member-injection call that Hilt_CategoryFilterDialog makes once on the object Q()
 * returns.
 */
package com.tortario.qanda.community.ui.dialog;

public interface CategoryFilterDialog_GeneratedInjector {
  void injectCategoryFilterDialog(CategoryFilterDialog categoryFilterDialog);
}
