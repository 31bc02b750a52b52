/*
 * DaggerProvider whose get returns one constant string, the fully qualified ChannelBookViewModel
 * class name, typed as Object.
 */
package com.tortario.qanda.textsearch.channel.book.ui;

import provider.DaggerProvider;

public final class ChannelBookViewModel_HiltModules_KeyModule_ProvideFactory implements DaggerProvider {
  @Override
  public final Object get() {
    return "com.tortario.qanda.textsearch.channel.book.ui.ChannelBookViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Runs once, on the first initialization of InstanceHolder.
      new ChannelBookViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
