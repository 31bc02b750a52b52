package com.tortario.qanda.baseapp.util.payment

import androidx.lifecycle.Observer

class QandaPremiumStatusObserver(
    val onChangedValue: (QandaPremiumStatus) -> Unit = {}
) : Observer<QandaPremiumStatus> {
    // LiveData hands over only the values set on it; each goes straight to onChangedValue.
    override fun onChanged(value: QandaPremiumStatus) {
        value.let { onChangedValue(it) }
    }
}
