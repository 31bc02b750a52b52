/*
 * Passes each received integer straight to the view model's setCameraPosition, with no range
 * check.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

internal class CameraPositionSetter(
    private val viewModel: MainCameraFragmentViewModel
) : Function1<Int, Unit> {
    override fun invoke(it1: Int) {
        viewModel.setCameraPosition(it1)
    }
}
