/*
 * Holds a list of community tabs, each decoded polymorphically through its "tab_type"
 * discriminator.
 */
package com.tortario.qanda.data.community.model

import kotlinx.serialization.Serializable

@Serializable
data class CommunityTabsDto(
    val tabs: List<CommunityTabDto>,
)
