/*
 * Declares an empty final class that has no fields or methods.
 */
package com.tortario.premium.completed.pages;

public final class QandaPremiumOnBoardingCoinPageFragment_MembersInjector {
}
