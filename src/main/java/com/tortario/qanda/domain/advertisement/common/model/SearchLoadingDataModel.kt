/*
 * Groups the four required text strings shown on the search loading screen.
 */
package com.tortario.qanda.domain.advertisement.common.model

data class SearchLoadingDataModel(
    val textTopBefore: String,
    val textTopAfter: String,
    val textAdRemoval: String,
    val textCta: String
)
