/*
 * Declares an empty final class with no fields or methods.
 */
package com.tortario.qanda.textsearch.channel.video.ui;

public final class ChannelVideoFragment_MembersInjector {
}
