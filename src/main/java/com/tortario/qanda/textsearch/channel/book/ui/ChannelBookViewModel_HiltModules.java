/*
 * Groups two empty nested classes, an abstract BindsModule and a KeyModule.
 */
package com.tortario.qanda.textsearch.channel.book.ui;

public final class ChannelBookViewModel_HiltModules {
  public abstract static class BindsModule {
  }

  public static final class KeyModule {
  }
}
