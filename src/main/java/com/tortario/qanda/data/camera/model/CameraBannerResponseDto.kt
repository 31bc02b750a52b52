/*
 * Serializable camera banner response holding a banner list, an id, and maximum click and visible
 * counts, each read from its snake_case key. All four fields are non-null and have no defaults.
 */
package com.tortario.qanda.data.camera.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CameraBannerResponseDto (
    @SerialName("banner_list")
    val bannerList: List<BannerDto>,
    @SerialName("id")
    val id: String,
    @SerialName("maximum_click_count")
    val maximumClickCount: Int,
    @SerialName("maximum_visible_count")
    val maximumVisibleCount: Int
)
