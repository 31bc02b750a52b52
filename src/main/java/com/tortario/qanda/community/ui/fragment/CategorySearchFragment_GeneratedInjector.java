/*
 * Declares the injection call that Hilt_CategorySearchFragment makes once on the object Q()
 * returns.
 */
package com.tortario.qanda.community.ui.fragment;

public interface CategorySearchFragment_GeneratedInjector {
  void injectCategorySearchFragment(CategorySearchFragment categorySearchFragment);
}
