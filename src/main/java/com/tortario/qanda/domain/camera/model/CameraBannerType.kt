/*
 * Either no camera banner, a sample one, or an event carrying a Banner.
 */
package com.tortario.qanda.domain.camera.model

sealed class CameraBannerType {
    object None : CameraBannerType()
    object Sample : CameraBannerType()
    data class Event(val data: Banner) : CameraBannerType()
}
