/*
 * Forwards a selected camera tab position to the view model, passing true as the second argument.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

class CameraTabSelectedLambda(
    private val fragment: HomeFragment
) : Function1<Int, Unit> {
    override fun invoke(position: Int) {
        fragment.viewModel.selectTab(position, true)
    }
}
