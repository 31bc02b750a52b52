/*
 * Serializable single Boolean flag; its JSON key is the property name, enable.
 */
package com.tortario.qanda.data.account.model

import kotlinx.serialization.Serializable

@Serializable
data class CommunityBeta(
    val enable: Boolean,
)
