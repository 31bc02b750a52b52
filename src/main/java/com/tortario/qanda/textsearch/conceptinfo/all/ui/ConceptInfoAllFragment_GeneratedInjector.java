/*
 * Declares the one method that Hilt_ConceptInfoAllFragment calls to inject a
 * ConceptInfoAllFragment.
 */
package com.tortario.qanda.textsearch.conceptinfo.all.ui;

public interface ConceptInfoAllFragment_GeneratedInjector {
  void injectConceptInfoAllFragment(ConceptInfoAllFragment conceptInfoAllFragment);
}
