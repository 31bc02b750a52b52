/*
 * Declares a Dagger Factory whose get method is typed to return PlayerPresenter.
 */
package com.tortario.qanda.player.ui;

import dagger.internal.Factory;

public final class PlayerPresenter_Factory implements Factory<PlayerPresenter> {
  @Override
  public final PlayerPresenter get() {
    throw null;
  }
}
