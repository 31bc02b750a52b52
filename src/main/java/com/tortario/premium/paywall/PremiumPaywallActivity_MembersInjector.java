/*
 * Declares no fields or methods; the class body is empty.
 */
package com.tortario.premium.paywall;

public final class PremiumPaywallActivity_MembersInjector {
}
