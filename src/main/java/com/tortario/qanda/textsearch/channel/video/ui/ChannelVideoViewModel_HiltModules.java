/*
 * Contains two empty nested classes, an abstract BindsModule and KeyModule.
 */
package com.tortario.qanda.textsearch.channel.video.ui;

public final class ChannelVideoViewModel_HiltModules {
  public abstract static class BindsModule {
  }

  public static final class KeyModule {
  }
}
