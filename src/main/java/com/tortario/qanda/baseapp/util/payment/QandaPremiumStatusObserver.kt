package com.tortario.qanda.baseapp.util.payment

import androidx.lifecycle.Observer

class QandaPremiumStatusObserver(
    val onChangedValue: (QandaPremiumStatus) -> Unit = {}
) : Observer<QandaPremiumStatus> {
    // Null values are dropped, so onChangedValue only ever sees a non-null status.
    override fun onChanged(value: QandaPremiumStatus?) {
        value?.let { onChangedValue(it) }
    }
}
