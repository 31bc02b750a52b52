/*
 * Function object that stores each Int it receives into the view model's cameraPosition, so it
 * fits any (Int) -> Unit callback.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.b.mainCamera

import com.tortario.qanda.presenetation.mainV2.subscreen.home.a.MainHomeFragmentViewModel

class CameraPositionSetter(
    private val model: MainHomeFragmentViewModel
): (Int) -> Unit {

    override fun invoke(value: Int) {
        model.cameraPosition.value = value
    }

}
