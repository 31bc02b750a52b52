/*
 * Keeps the mutable dismiss event private in spirit by exposing it only as read-only LiveData that
 * the dialog observes.
 */
package com.tortario.qanda.advertisement.recentsearch.dataselect.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2

class DateSelectViewModel : BaseViewModelV2() {
    val dismissEvent = MutableLiveData<Unit>()
    val dismiss: LiveData<Unit> = dismissEvent
}
