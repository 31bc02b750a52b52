/*
 * An empty final class that declares no fields or methods.
 */
package com.tortario.qanda.textsearch.mypage.ui;

public final class SubscribeChannelActivity_MembersInjector {
}
