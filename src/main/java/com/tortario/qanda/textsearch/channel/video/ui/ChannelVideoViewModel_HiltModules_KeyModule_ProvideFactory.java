/*
 * DaggerProvider whose get returns one fixed string, the fully qualified ChannelVideoViewModel
 * class name, as an Object.
 */
package com.tortario.qanda.textsearch.channel.video.ui;

import provider.DaggerProvider;

public final class ChannelVideoViewModel_HiltModules_KeyModule_ProvideFactory implements DaggerProvider {
  @Override
  public final Object get() {
    return "com.tortario.qanda.textsearch.channel.video.ui.ChannelVideoViewModel";
  }

  public static final class InstanceHolder {
    static {
      // Runs only once, when InstanceHolder is first initialized.
      new ChannelVideoViewModel_HiltModules_KeyModule_ProvideFactory();
    }
  }
}
