/*
 * Single no-argument method invoked once by the context-ready listener in
 * Hilt_ChannelInfoActivity.
 */
package com.tortario.qanda.textsearch.channel.ui;

public interface ChannelInfoActivity_GeneratedInjector {
  void injectChannelInfoActivity();
}
