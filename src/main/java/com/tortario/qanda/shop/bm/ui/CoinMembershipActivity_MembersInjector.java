/*
 * Declares an empty final class with no fields or methods.
 */
package com.tortario.qanda.shop.bm.ui;

public final class CoinMembershipActivity_MembersInjector {
}
