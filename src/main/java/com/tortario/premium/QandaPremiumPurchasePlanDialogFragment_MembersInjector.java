/*
 * Declares an empty final class that has no fields or methods.
 */
package com.tortario.premium;

public final class QandaPremiumPurchasePlanDialogFragment_MembersInjector {
}
