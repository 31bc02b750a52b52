package com.tortario.qanda.academy.home.ui

import androidx.core.view.isGone

/**
 * loadHome is called before the error view is hidden, not after.
 */
private class AcademyHomeFragmentHideError(private val fragment: AcademyHomeFragment) {
    suspend operator fun invoke() {
        fragment.viewModel.loadHome()
        fragment.binding.error.root.isGone = true
    }
}
