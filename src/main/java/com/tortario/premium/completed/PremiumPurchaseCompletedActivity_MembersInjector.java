/*
 * Empty final class with no members or behavior.
 */
package com.tortario.premium.completed;

public final class PremiumPurchaseCompletedActivity_MembersInjector {
}
