/*
 * Declares ConceptInfoBookViewModel_Factory as a DaggerProvider implementation with one method,
 * get.
 */
package com.tortario.qanda.textsearch.conceptinfo.book.ui;

import providers.DaggerProvider;

public final class ConceptInfoBookViewModel_Factory implements DaggerProvider {
  @Override
  public final Object get() {
    throw null;
  }
}
