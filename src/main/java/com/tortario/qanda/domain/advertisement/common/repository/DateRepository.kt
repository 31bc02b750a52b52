package com.tortario.qanda.domain.advertisement.common.repository

interface DateRepository {
    /**
     * Time is passed as a raw Long; callers and implementations must agree on its unit.
     */
    fun isShownToday(time: Long): Boolean
    fun isExpired(time: Long): Boolean

}
