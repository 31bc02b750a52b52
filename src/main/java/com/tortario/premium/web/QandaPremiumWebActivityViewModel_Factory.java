/*
 * A Provider typed to the premium web activity view model.
 */
package com.tortario.premium.web;

import javax.inject.Provider;

public final class QandaPremiumWebActivityViewModel_Factory implements Provider<QandaPremiumWebActivityViewModel> {
  @Override
  public final QandaPremiumWebActivityViewModel get() {
    throw null;
  }
}
