/*
 * Declares ConceptInfoAllViewModel_Factory as a DaggerProvider implementation with one method,
 * get.
 */
package com.tortario.qanda.textsearch.conceptinfo.all.ui;

import providers.DaggerProvider;

public final class ConceptInfoAllViewModel_Factory implements DaggerProvider {
  @Override
  public final Object get() {
    throw null;
  }
}
