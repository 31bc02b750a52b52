/*
 * Empty final class with no fields, constructors or methods declared.
 */
package com.tortario.qanda.textsearch.channel.home.ui;

public final class ChannelHomeFragment_MembersInjector  {
}
