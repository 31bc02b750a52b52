/*
 * Declares an empty final class with no members or behavior.
 */
package com.tortario.premium.completed.pages;

public final class PremiumOnBoardingCoinPageFragment_MembersInjector {
}
