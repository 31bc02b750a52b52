/*
 * Declares the one method that Hilt_ConceptInfoBookFragment calls to inject a
 * ConceptInfoBookFragment.
 */
package com.tortario.qanda.textsearch.conceptinfo.book.ui;

public interface ConceptInfoBookFragment_GeneratedInjector {
  void injectConceptInfoBookFragment(ConceptInfoBookFragment conceptInfoBookFragment);
}
