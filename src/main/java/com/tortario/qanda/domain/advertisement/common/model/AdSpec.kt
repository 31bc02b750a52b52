/*
 * Ad options: whether the ad may be concealed, or null when unknown.
 */
package com.tortario.qanda.domain.advertisement.common.model

data class AdSpec(
    val concealable: Boolean?
)
