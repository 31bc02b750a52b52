/*
 * Declares an empty final class that has no fields or methods.
 */
package com.tortario.premium.ad;

public final class QandaPremiumAdDialogFragment_MembersInjector {
}
