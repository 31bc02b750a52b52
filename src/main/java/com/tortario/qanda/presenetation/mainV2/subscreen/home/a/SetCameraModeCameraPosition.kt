/*
 * Turns an integer callback into an overwrite of the view model's cameraPosition value.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.a

internal class SetCameraModeCameraPosition(
    private val model: MainHomeFragmentViewModel,
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        model.cameraPosition.value = value
    }
}
