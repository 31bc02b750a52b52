/*
 * Declares an empty internal interface with no members.
 */
package com.tortario.premium.completed.pages

internal interface PremiumOnBoardingCoinInfoDialogFragmentContract
