package com.tortario.qanda.data.home.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

sealed class HomeWidgetContentsDto {
    @Serializable
    data class HomeSchoolExamMainDto(
        val title: String,
        val button: HomeButtonDto,
        val tabs: List<HomeSchoolExamTabItemDto>,
        val defaultActiveTab: Int,
    )

    /**
     * The JSON key "information" feeds the property infomation, so renaming the property leaves
     * the wire format unchanged.
     */
    @Serializable
    data class HomeSchoolExamTabItemDto(
        val title: String,
        val description: String?,
        val highlightText: String?,
        val items: List<HomeSchoolExamTabColumnDto>,
        @SerialName("information")
        val infomation: Information?,
    ) {
        /**
         * When present, both fields are required; a missing one fails decoding.
         */
        @Serializable
        data class Information(
            val title: String,
            val description: String,
        )
    }
}
