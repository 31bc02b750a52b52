/*
 * Declares an empty final class with no fields or methods.
 */
package com.tortario.qanda.textsearch.channel.book.ui;

public final class ChannelBookFragment_MembersInjector {
}
