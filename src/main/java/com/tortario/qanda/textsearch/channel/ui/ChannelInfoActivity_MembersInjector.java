/*
 * Declares an empty final class with no fields or methods.
 */
package com.tortario.qanda.textsearch.channel.ui;

public final class ChannelInfoActivity_MembersInjector {
}
