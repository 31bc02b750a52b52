/*
 * A Provider typed to the pairing view model.
 */
package com.tortario.premium.web;

import javax.inject.Provider;

public final class QandaPairingViewModel_Factory implements Provider<QandaPairingViewModel> {
  @Override
  public final QandaPairingViewModel get() {
    throw null;
  }
}
