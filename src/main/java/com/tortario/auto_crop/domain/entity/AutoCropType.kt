/*
 * Lists three auto-crop type values, V1, V2 and NONE, with no extra data.
 */
package com.tortario.auto_crop.domain.entity

enum class AutoCropType {
    V1,
    V2,
    NONE,
}
