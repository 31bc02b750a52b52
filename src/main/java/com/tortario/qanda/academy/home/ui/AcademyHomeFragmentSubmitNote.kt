package com.tortario.qanda.academy.home.ui

/**
 * Only forwards to viewModel.submitNote; nothing in the view changes here.
 */
private class AcademyHomeFragmentSubmitNote(private val fragment: AcademyHomeFragment) {
    suspend fun run() {
        fragment.viewModel.submitNote()
    }
}
