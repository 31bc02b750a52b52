/*
 * Stores each camera position it receives as the new value of the view model's _cameraPosition.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.a

class CameraPositionLambda(private val model: MainHomeFragmentViewModel) : (Int) -> Unit {
    override fun invoke(cameraPosition: Int) {
        model._cameraPosition.value = cameraPosition
    }
}
