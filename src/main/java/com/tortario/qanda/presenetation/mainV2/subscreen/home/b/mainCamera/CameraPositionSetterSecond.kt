/*
 * Works the same as CameraPositionSetter: each call overwrites the view model's cameraPosition
 * with the given Int, with no range check.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.b.mainCamera

import com.tortario.qanda.presenetation.mainV2.subscreen.home.a.MainHomeFragmentViewModel

class CameraPositionSetterSecond(
    private val model: MainHomeFragmentViewModel
): (Int) -> Unit {

    override fun invoke(value: Int) {
        model.cameraPosition.value = value
    }

}
