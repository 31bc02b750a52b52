/*
 * Declares the injection call that Hilt_CategorySelectFragment makes once on the object Q()
 * returns.
 */
package com.tortario.qanda.community.ui.fragment;

public interface CategorySelectFragment_GeneratedInjector {
  void injectCategorySelectFragment(CategorySelectFragment categorySelectFragment);
}
