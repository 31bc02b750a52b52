/*
 * Stops the camera when the flag is true; otherwise, or with no camera interface, does nothing.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.a

internal class SetCameraModeStopCamera(
    private val fragment: MainHomeFragmentA,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(active: Boolean) {
        if (active) fragment.cameraInterface?.stop()
    }
}
