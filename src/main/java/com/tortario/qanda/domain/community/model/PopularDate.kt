/*
 * Holds a list of dates, each kept as a plain string.
 */
package com.tortario.qanda.domain.community.model

data class PopularDate(val dates: List<String>)
