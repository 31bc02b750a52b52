/*
 * Empty final class with no members or behavior of its own.
 */
package com.tortario.qanda.advertisement.premium.ui;

public final class PremiumAdsDialog_MembersInjector {
}
