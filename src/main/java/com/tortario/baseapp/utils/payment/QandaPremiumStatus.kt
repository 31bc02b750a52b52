/*
 * Models premium state as a closed hierarchy: in use (paid or trial), not in use (trial expired or
 * available), failed, or loading.
 */
package com.tortario.baseapp.utils.payment

import java.io.Serializable
import timber.log.Timber

sealed class QandaPremiumStatus: Serializable {

    sealed class Using: QandaPremiumStatus() {
        object Paid : Using()

        object FreeTrial : Using()
    }

    sealed class NotUsing : QandaPremiumStatus() {
        object FreeTrialExpired : NotUsing()

        object FreeTrialAvailable : NotUsing()

    }

    data class Failed(val throwable: Throwable) : QandaPremiumStatus() {

        /**
         * Logs the throwable whenever a Failed value is constructed.
         */
        init {
            Timber.d(throwable)
        }

    }
    object Loading : QandaPremiumStatus()
}
