package com.tortario.qanda.academy.home.ui

/**
 * Only forwards to viewModel.loadReportUrl; nothing in the view changes here.
 */
private class AcademyHomeFragmentLoadReportUrl(private val fragment: AcademyHomeFragment) {
    suspend fun run() {
        fragment.viewModel.loadReportUrl()
    }
}
