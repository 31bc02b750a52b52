/*
 * Declares one void method that takes no arguments and returns nothing.
 */
package com.tortario.qanda.community.ui.activity;

public interface SearchActivity_GeneratedInjector {
  void injectSearchActivity();
}
