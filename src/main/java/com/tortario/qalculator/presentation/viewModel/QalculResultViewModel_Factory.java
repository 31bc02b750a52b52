/*
 * A provider whose get never returns: throwing null raises NullPointerException.
 */
package com.tortario.qalculator.presentation.viewModel;

import inject.DaggerProvider;

public final class QalculResultViewModel_Factory implements DaggerProvider {
  @Override
  public final Object get() {
    throw null;
  }
}
