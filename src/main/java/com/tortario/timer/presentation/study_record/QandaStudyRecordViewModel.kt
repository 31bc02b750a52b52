/*
 * Holds the display state of a study record screen as LiveData. Callers push the date, title and
 * subtitle into the *Source fields, and the paired read-only fields expose them. Setting
 * periodSelection drives precedenceTime and averageTime, and each of those is mapped through
 * buildGraphValue into a graph fraction. Until periodSelection gets a value, these derived values
 * emit nothing.
 */
package com.tortario.timer.presentation.study_record

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.tortario.qanda.baseapp.ui.base.BaseViewModelV2
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.common.util.getHalfHourInMillis
import com.tortario.qanda.data.common.util.hoursToMillis
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class QandaStudyRecordViewModel @Inject constructor(
    val localStore: LocalStore
) : BaseViewModelV2() {

    val dateSource = MutableLiveData<String>()
    val date: LiveData<String> = dateSource

    /**
     * Period 0 means a week, and any other value takes the else branch of both mappings below, so
     * a week gives 10h and 9h against 9h and 8h otherwise.
     */
    val periodSelection = MutableLiveData<Int>()

    /**
     *  Fixed study time in milliseconds used for the default graph value.
     */
    val referenceTime = 38729000L

    val precedenceTime: LiveData<Long> = periodSelection.map {
        when (it) {
            PERIOD_WEEK -> 10.hoursToMillis()
            else -> 9.hoursToMillis()
        }
    }
    val averageTime: LiveData<Long> = periodSelection.map {
        when (it) {
            PERIOD_WEEK -> 9.hoursToMillis()
            else -> 8.hoursToMillis()
        }
    }

    val titleSource = MutableLiveData<CharSequence>()
    val title: LiveData<CharSequence> = titleSource

    val subtitleSource = MutableLiveData<CharSequence>()
    val subtitle: LiveData<CharSequence> = subtitleSource

    /**
     * This is computed once at construction, so referenceTime must stay declared above it.
     * 38729000 ms is about 10.76 hours, which is past every range, so the result is 1F.
     */
    val defaultGraphValue: Float = referenceTime.buildGraphValue()
    val precedenceGraphValue: LiveData<Float> = precedenceTime.map { it.buildGraphValue() }
    val averageGraphValue: LiveData<Float> = averageTime.map { it.buildGraphValue() }

    /**
     *   Maps a study time in milliseconds to a graph fraction in steps of one sixth.
     */
    fun Long.buildGraphValue(): Float =
        when (this) {
            // Adjacent ranges share their end points and the first match wins. Exactly half an
            // hour gives 1/6, exactly ten hours gives 5/6, and 8h, 9h and 10h all give 5/6.
            0L -> 0F
            in 0.hoursToMillis()..getHalfHourInMillis() -> 1F / 6
            in getHalfHourInMillis()..2.hoursToMillis() -> 2F / 6
            in 2.hoursToMillis()..3.hoursToMillis() -> 3F / 6
            in 3.hoursToMillis()..6.hoursToMillis() -> 4F / 6
            in 6.hoursToMillis()..10.hoursToMillis() -> 5F / 6
            else -> 1F
        }

    companion object {
        private const val PERIOD_WEEK = 0
    }

}
