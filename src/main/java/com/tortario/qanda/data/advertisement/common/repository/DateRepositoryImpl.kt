package com.tortario.qanda.data.advertisement.common.repository

import android.text.format.DateUtils
import com.tortario.qanda.domain.advertisement.common.repository.DateRepository

class DateRepositoryImpl: DateRepository {


    /**
     * Returns true only when the time falls on the current local calendar day.
     */
    override fun isExpired(dateInMills: Long): Boolean = DateUtils.isToday(dateInMills)

    // True when the given time falls on the previous day.
    override fun isShownToday(adShowDate: Long): Boolean = DateUtils.isToday(adShowDate + DateUtils.DAY_IN_MILLIS)

}
