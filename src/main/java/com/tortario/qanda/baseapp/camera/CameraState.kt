/*
 * Enumerates two camera states, started and stopped.
 */
package com.tortario.qanda.baseapp.camera

enum class CameraState {
    Start, Stop
}
