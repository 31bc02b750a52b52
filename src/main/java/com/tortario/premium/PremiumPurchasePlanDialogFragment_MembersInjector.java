/*
 * An empty final class that declares no members or injection methods.
 */
package com.tortario.premium;

public final class PremiumPurchasePlanDialogFragment_MembersInjector {
}
