/*
 * Lists the steps of cancelling an ad-free plan as four singleton states.
 */
package com.tortario.premium.model

sealed class AdFreeCancelStep {

    object None : AdFreeCancelStep()

    object Wait : AdFreeCancelStep()

    object Reload : AdFreeCancelStep()

    object Complete : AdFreeCancelStep()
}
