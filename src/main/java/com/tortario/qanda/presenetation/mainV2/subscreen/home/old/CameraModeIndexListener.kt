/*
 * Forwards a selected carousel index to the view model's selectCameraMode, always with true as the
 * second argument.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

class CameraModeIndexListener(private val fragment: HomeFragment) : (Int) -> Unit {
    override fun invoke(intValue: Int) {
        fragment.viewModel.selectCameraMode(intValue, true)
    }
}
