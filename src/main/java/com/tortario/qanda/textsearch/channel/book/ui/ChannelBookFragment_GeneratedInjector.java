/*
 * Single no-argument method that Hilt_ChannelBookFragment calls once during attach.
 */
package com.tortario.qanda.textsearch.channel.book.ui;

public interface ChannelBookFragment_GeneratedInjector {
  void injectChannelBookFragment();
}
