/*
 * Enumerates the two lens directions, front-facing and back-facing.
 */
package com.tortario.qanda.baseapp.camera

enum class CameraLens {
    FRONT,
    BACK
}
