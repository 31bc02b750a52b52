/*
 * Polymorphic base for community tabs, where kotlinx.serialization picks each concrete subclass
 * from the JSON "tab_type" field.
 */
package com.tortario.qanda.data.community.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator("tab_type")
sealed class CommunityTabDto {
    abstract val tabCode: Int
    abstract val tabName: String
}
