/*
 * Wraps one reassignable java.util.Date; equality and hashing compare that date.
 */
package com.tortario.domain.entity

import java.util.Date

data class StartDate(
    var startDate: Date
)
