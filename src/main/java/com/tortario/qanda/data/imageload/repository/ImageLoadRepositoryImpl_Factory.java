/*
 * A final Provider implementation with a single get() override.
 */
package com.tortario.qanda.data.imageload.repository;

import pl.Provider;

public final class ImageLoadRepositoryImpl_Factory implements Provider {
  @Override
  public final Object get() {
    throw null;
  }
}
