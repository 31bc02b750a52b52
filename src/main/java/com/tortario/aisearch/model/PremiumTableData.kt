/*
 * Holds three untyped, nullable values for one row of table data.
 */
package com.tortario.aisearch.model

internal data class PremiumTableData(
    val title: Any?,
    val sub: Any?,
    val param: Any?
)
