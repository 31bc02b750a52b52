/*
 * DaggerProvider whose get always returns the same string, the fully qualified
 * ChannelHomeViewModel class name.
 */
package com.tortario.qanda.textsearch.channel.home.ui;

import provider.DaggerProvider;

public final class ChannelHomeViewModel_HiltModules_KeyModule_ProvideFactory implements DaggerProvider {
  @Override
  public final Object get() {
    return "com.tortario.qanda.textsearch.channel.home.ui.ChannelHomeViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Executes a single time, when InstanceHolder is first initialized.
      new ChannelHomeViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
