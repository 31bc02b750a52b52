/*
 * Turns viewModel.setCameraPosition into an (Int) -> Unit callback that forwards the given index.
 */
package com.tortario.qanda.mainV2.home.ui

internal class MainCameraFragmentSetCameraPosition(private val viewModel: MainCameraFragmentViewModel): Function1<Int, Unit> {
        override fun invoke(index: Int) {
            viewModel.setCameraPosition(index)
        }
    }
