package com.tortario.qanda.baseapp.util.payment

import livedata.LiveDataObserver

typealias PremiumStatusOnChangeCallback = (premiumStatus: PremiumStatus) -> Unit

class PremiumStatusObserver(
    private val onChangedCallback: PremiumStatusOnChangeCallback = {}
) : LiveDataObserver<PremiumStatus> {
    // Each status is handed straight to the callback, and the default callback ignores it.
    override fun onChanged(t: PremiumStatus) = onChangedCallback(t)
}
