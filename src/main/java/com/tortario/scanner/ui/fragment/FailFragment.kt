/*
 * Shows the upload failure screen, listing the error reasons from its navigation arguments, and
 * logs a failed-upload view event. It offers two exits. The home button finishes the whole
 * activity. The toolbar arrow and back handling navigate home and pop the answer notes graph.
 * Upload details for the event come from the view model shared with the activity.
 */
package com.tortario.scanner.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navOptions
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.scanner.R
import com.tortario.scanner.databinding.FragFailBinding
import com.tortario.scanner.ui.adapter.FailListAdapter
import com.tortario.scanner.ui.viewModel.ScannerActivityViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ScannerBaseFragment::class)
class FailFragment : Hilt_FailFragment<FragFailBinding>(FragFailBinding::inflate) {

    private val activityViewModel by activityViewModels<ScannerActivityViewModel>()
    private val navArgs by navArgs<FailFragmentArgs>()

    @Inject
    lateinit var firebaseTracker: Tracker

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The reasons arrive as a required string array; FailFragmentArgs throws if it is missing
        // or null.
        val adapter = FailListAdapter(navArgs.errorReasons)
        binding.failList.adapter = adapter

        // Ignore taps that come within 2 seconds of the last handled one
        var lastClickTime = 0L
        binding.goToMain.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - lastClickTime >= 2000L) {
                requireActivity().finish()
                // The timestamp moves only on a handled tap, so ignored taps don't extend the 2 s
                // window; starting at 0 lets the first tap through.
                lastClickTime = currentTimeMillis
            }
        }

        binding.toolbar.setNavigationOnClickListener {
            handleBackPressed()
        }

        // This runs on each view creation, so a recreated view logs again; failure_type sends the
        // reasons as a list.
        firebaseTracker.logEventPairs(
            "view",
            "screen_name" to "schoolexam_upload_completed",
            "entry_point" to activityViewModel.uploadInfo.entryPoint,
            "upload_entry_point" to activityViewModel.uploadInfo.uploadEntryPoint,
            "exam_schedule_type" to activityViewModel.uploadInfo.examScheduleType,
            "subject_id" to activityViewModel.uploadInfo.subjectId,
            "course_id" to activityViewModel.uploadInfo.courseId,
            "is_success" to "false",
            "failure_type" to navArgs.errorReasons.map { it }
        )
    }


    override fun handleBackPressed() {
        val navController = findNavController()

        navController.navigate(
            ActionOnlyNavDirections(R.id.action_global_toHome), navOptions {
                // The inclusive pop removes navigation_answer_notes itself and everything above it
                // from the back stack before home is shown.
                popUpTo(R.id.navigation_answer_notes) { inclusive = true }
            }
        )
    }
}
