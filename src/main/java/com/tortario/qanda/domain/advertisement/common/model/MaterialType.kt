package com.tortario.qanda.domain.advertisement.common.model

/**
 * The kind of material an [Ad] carries; the server names it in Ad.materialType by the constant's
 * name. A missing or unknown name reads as [MATERIAL_TYPE_UNSPECIFIED].
 */
enum class MaterialType {
    MATERIAL_TYPE_UNSPECIFIED,
    IMAGE,
    LOTTIE,
    TEXT,
    IMAGE_FEED,
    VIDEO_CTA,
    IMAGE_FIXED_TERM,
    MEDIATION;

    companion object {
        fun parse(value: String?): MaterialType =
            values().find { it.name.equals(value, ignoreCase = true) } ?: MATERIAL_TYPE_UNSPECIFIED

        fun fromValue(value: String?): MaterialType = parse(value)

        fun fromName(value: String?): MaterialType = parse(value)
    }
}
