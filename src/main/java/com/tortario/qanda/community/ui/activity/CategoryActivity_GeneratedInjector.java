/*
 * Declares the no-argument injection call that Hilt_CategoryActivity makes once on the object Q()
 * returns.
 */
package com.tortario.qanda.community.ui.activity;

public interface CategoryActivity_GeneratedInjector {
  void injectCategoryActivity();
}
