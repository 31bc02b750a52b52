/*
 * Serializable data class carrying two Double values for kotlinx.serialization.
 */
package com.tortario.qanda.data.community.model

import kotlinx.serialization.Serializable

@Serializable
data class CommunityAdConstantDto(
  val adCycle: Double,
  val firstAdLocatedAt: Double
)
