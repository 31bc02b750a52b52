package com.tortario.camera

/**
 * Camera State
 */
enum class CameraState {
    /**
     * Only two states exist here, so a check against one implies the other.
     */
    Start,

    Stop
}
