/*
 * A final Provider implementation whose only member is the get() override.
 */
package com.tortario.qanda.community.ui.viewmodel;

import pl.Provider;

public final class CategoryViewModel_Factory implements Provider {
  @Override
  public final Object get() {
    throw null;
  }
}
