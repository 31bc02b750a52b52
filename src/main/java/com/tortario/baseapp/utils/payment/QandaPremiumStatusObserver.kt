/*
 * Forwards only non-null statuses to the given callback and ignores null updates.
 */
package com.tortario.baseapp.utils.payment

import androidx.lifecycle.Observer

class QandaPremiumStatusObserver(
    private val onChangedValue: (status: QandaPremiumStatus) -> Unit = {}
) : Observer<QandaPremiumStatus> {
    override fun onChanged(status: QandaPremiumStatus?) {
        status?.also(onChangedValue)
    }
}
