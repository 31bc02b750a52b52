package com.tortario.qanda.academy.home.ui

import android.content.Intent
import com.tortario.qanda.academy.sprintpointer.ui.SprintPointerActivity

/**
 * Sends academyId under the "academyId" extra key; requireContext throws when the fragment is
 * detached.
 */
private class AcademyHomeFragmentOpenSprintPointer(private val fragment: AcademyHomeFragment) {
    suspend fun run() {
        val context = fragment.requireContext()
        val academyId = fragment.viewModel.academyId
        val intent = Intent(context, SprintPointerActivity::class.java)
        intent.putExtra("academyId", academyId)
        fragment.startActivity(intent)
    }
}
