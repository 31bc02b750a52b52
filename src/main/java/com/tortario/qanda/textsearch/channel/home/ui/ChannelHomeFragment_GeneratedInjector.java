/*
 * Single method taking the fragment, called by Hilt_ChannelHomeFragment on first attach.
 */
package com.tortario.qanda.textsearch.channel.home.ui;

public interface ChannelHomeFragment_GeneratedInjector {
  void injectChannelHomeFragment(ChannelHomeFragment channelHomeFragment);
}
