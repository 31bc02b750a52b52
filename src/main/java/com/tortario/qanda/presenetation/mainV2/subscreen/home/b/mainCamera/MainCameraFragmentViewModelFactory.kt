/*
 * Supplies the fragment's viewModelFactory, read when invoked rather than at creation.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.b.mainCamera

import androidx.lifecycle.ViewModelProvider

fun mainCameraFragmentViewModelFactory(fragment: MainCameraFragment): () -> ViewModelProvider.Factory {
    return { fragment.viewModelFactory }
}
