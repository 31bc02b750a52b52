/*
 * DaggerProvider implementation declaring nothing beyond its overridden get method.
 */
package com.tortario.qanda.textsearch.channel.home.ui;

import provider.DaggerProvider;

public final class ChannelHomeViewModel_Factory implements DaggerProvider {
  @Override
  public final Object get() {
    throw null;
  }
}
