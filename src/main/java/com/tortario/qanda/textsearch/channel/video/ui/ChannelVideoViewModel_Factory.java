/*
 * Final DaggerProvider implementation whose sole member is the overridden get.
 */
package com.tortario.qanda.textsearch.channel.video.ui;

import provider.DaggerProvider;

public final class ChannelVideoViewModel_Factory implements DaggerProvider {
  @Override
  public final Object get() {
    throw null;
  }
}
