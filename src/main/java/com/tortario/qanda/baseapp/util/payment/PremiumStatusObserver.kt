/*
 * Adapts a PremiumStatus lambda into a lifecycle Observer. The default callback ignores each
 * change.
 */
package com.tortario.qanda.baseapp.util.payment

import androidx.lifecycle.Observer

typealias PremiumStatusOnChangeCallback = (premiumStatus: PremiumStatus) -> Unit

class PremiumStatusObserver(
    private val onChangedCallback: PremiumStatusOnChangeCallback = {}
) : Observer<PremiumStatus> {
    override fun onChanged(value: PremiumStatus) = onChangedCallback(value)
}
