/*
 * Holds two empty nested classes: abstract BindsModule and final KeyModule.
 */
package com.tortario.qanda.textsearch.channel.home.ui;

public final class ChannelHomeViewModel_HiltModules {
  public abstract static class BindsModule {
  }

  public static final class KeyModule {
  }
}
