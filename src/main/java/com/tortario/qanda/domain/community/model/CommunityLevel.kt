/*
 * Holds the list of Level entries that make up the community levels.
 */
package com.tortario.qanda.domain.community.model

data class CommunityLevel(
    val levels: List<Level>
)
