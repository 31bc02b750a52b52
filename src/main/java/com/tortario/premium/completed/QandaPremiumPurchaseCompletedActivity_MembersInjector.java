/*
 * Declares an empty final class that has no fields or methods.
 */
package com.tortario.premium.completed;

public final class QandaPremiumPurchaseCompletedActivity_MembersInjector {
}
