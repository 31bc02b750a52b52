/*
 * Wraps a list of AdSupply entries in a single container.
 */
package com.tortario.qanda.domain.advertisement.common.model

data class AdSupplier(
    val supplies: List<AdSupply>
)
