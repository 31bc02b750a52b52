/*
 * Serializable premium state: loading, failed with a cause, using a free trial or paid, or not
 * using with the trial available or expired.
 */
package com.tortario.qanda.baseapp.util.payment

import java.io.Serializable
import logging.Logger

sealed class PremiumStatus : Serializable {
    object Loading : PremiumStatus()
    data class Failed(val throwable: Throwable) : PremiumStatus() {
        /**
         * Runs on every construction, so copy() also logs.
         */
        init {
            Logger.tag("QandaPremiumManager")
            Logger.e(throwable)
        }
    }

    sealed class Using : PremiumStatus() {
        object FreeTrial : Using()
        object Paid : Using()
    }

    sealed class NotUsing : PremiumStatus() {
        object FreeTrialAvailable : NotUsing()
        object FreeTrialExpired : NotUsing()
    }
}
