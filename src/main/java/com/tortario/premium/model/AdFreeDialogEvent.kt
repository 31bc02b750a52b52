/*
 * Defines the dialogs the ad-free flow can show, each one a singleton that carries the text for
 * the dialog's title, message and button.
 */
package com.tortario.premium.model

import androidx.annotation.StringRes

sealed class AdFreeDialogEvent(
    @StringRes val titleRes: Int,
    @StringRes val messageRes: Int,
    @StringRes val buttonRes: Int
) : AdFreeSingleEvent {

    object SuccessSubscribeReactive : AdFreeDialogEvent(
        2132017348,
        2132017347,
        2132017346
    )

    object FailedSubscribeCancel : AdFreeDialogEvent(
        2132017322,
        2132017321,
        2132017320
    )

    object FailedPurchase : AdFreeDialogEvent(
        2132017352,
        2132017351,
        2132017350
    )

    object FailedPurchaseBillingClient : AdFreeDialogEvent(
        2132017341,
        2132017340,
        2132017339
    )

    object FailedReactivate : AdFreeDialogEvent(
        2132017345,
        2132017344,
        2132017343
    )
}
