/*
 * Single no-argument method that Hilt_ChannelVideoFragment calls once during attach.
 */
package com.tortario.qanda.textsearch.channel.video.ui;

public interface ChannelVideoFragment_GeneratedInjector {
  void injectChannelVideoFragment();
}
