/*
 * Serializable wrapper for a list of LevelDto, read by toCommunityLevel.
 */
package com.tortario.qanda.data.community.model

import kotlinx.serialization.Serializable

@Serializable
data class CommunityLevelDto(
  val levels: List<LevelDto>
)
