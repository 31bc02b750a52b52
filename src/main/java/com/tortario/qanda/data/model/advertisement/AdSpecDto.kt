/*
 * Serializable ad spec holding one optional concealable flag.
 */
package com.tortario.qanda.data.model.advertisement

import kotlinx.serialization.Serializable

/**
 * Callers must handle a null concealable value.
 */
@Serializable
data class AdSpecDto(
    val concealable: Boolean?
)
