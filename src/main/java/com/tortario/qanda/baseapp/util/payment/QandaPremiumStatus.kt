/*
 * Serializable premium state: loading, in use (paid or free trial), not in use (trial expired or
 * available), or failed with its throwable.
 */
package com.tortario.qanda.baseapp.util.payment

import logging.Logger
import java.io.Serializable

sealed class QandaPremiumStatus : Serializable {
    object Loading : QandaPremiumStatus()

    sealed class Using : QandaPremiumStatus() {
        object Paid : Using()
        object FreeTrial : Using()
    }

    sealed class NotUsing : QandaPremiumStatus() {
        object FreeTrialExpired : NotUsing()
        object FreeTrialAvailable : NotUsing()
    }

    data class Failed(val throwable: Throwable) : QandaPremiumStatus() {
        init {
            // Logging runs in init, so every Failed instance logs on construction, including each
            // copy().
            Logger.tag(QandaPremiumManager.tag).d(throwable)
        }
    }
}
