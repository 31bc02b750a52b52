/*
 * An empty final class that declares no fields or methods.
 */
package com.tortario.qanda.shop.gifticon.ui;

public final class GifticonDetailActivity_MembersInjector {
}
