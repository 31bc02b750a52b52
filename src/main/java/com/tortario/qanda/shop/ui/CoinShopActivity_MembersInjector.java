/*
 * Final class in the coin shop package that declares no members.
 */
package com.tortario.qanda.shop.ui;

public final class CoinShopActivity_MembersInjector {
}
