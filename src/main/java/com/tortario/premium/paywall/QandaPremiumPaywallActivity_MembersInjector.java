package com.tortario.premium.paywall;

/**
 * An empty final class with no fields or methods.
 */
public final class QandaPremiumPaywallActivity_MembersInjector {
}
