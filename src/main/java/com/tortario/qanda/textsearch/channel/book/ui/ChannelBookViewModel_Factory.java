/*
 * Final DaggerProvider implementation whose only member is the overridden get method.
 */
package com.tortario.qanda.textsearch.channel.book.ui;

import provider.DaggerProvider;

public final class ChannelBookViewModel_Factory implements DaggerProvider {
  @Override
  public final Object get() {
    throw null;
  }
}
