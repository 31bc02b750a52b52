package com.tortario.qanda.academy.home.ui

/**
 * Needs the fragment attached; the dialog is tagged with AcademyHomeFragment's canonical name.
 */
private class AcademyHomeFragmentShowClassSelection(private val fragment: AcademyHomeFragment) {
    suspend fun run() {
        val childFragmentManager = fragment.childFragmentManager
        AcademyClassSelectionDialogFragment()
            .show(childFragmentManager, AcademyHomeFragment::class.java.canonicalName)
    }
}
