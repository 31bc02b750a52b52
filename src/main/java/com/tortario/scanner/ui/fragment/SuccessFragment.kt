/*
 * Shows the final screen after an upload. It fills in the problem and solution scan counts and an
 * info label from the view model shared with the activity, and logs a view event with the upload
 * context. The complete button returns an OK result carrying a flag, then closes the activity. The
 * back-press hook is overridden with an empty body.
 */
package com.tortario.scanner.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.scanner.R
import com.tortario.scanner.databinding.FragSuccessBinding
import com.tortario.scanner.ui.viewModel.ScannerActivityViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ScannerBaseFragment::class)
class SuccessFragment : Hilt_SuccessFragment<FragSuccessBinding>(FragSuccessBinding::inflate) {

    @Inject
    lateinit var firebaseTracker: Tracker

    private val viewModel: ScannerActivityViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The format string gets the problem count first and the solution count second, for
        // example 3 and 2 for three problem pages and two solution pages.
        binding.uploadCountText.text = String.format(
            getString(R.string.schoolexam_upload_success_item2_content),
            viewModel.problemScans.size,
            viewModel.solutionScans.size
        )

        val completeButton = binding.completeButton
        // Starts at 0, so the first click always passes the check. It is local to this view
        // creation and resets whenever the view is created again.
        var lastClickTime = 0L
        // Ignores clicks that come within 2 seconds of the last handled one
        completeButton.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - lastClickTime >= 2000L) {
                // The caller receives RESULT_OK with the boolean extra "scanDocumentUploadResult"
                // set to true.
                requireActivity().setResult(
                    Activity.RESULT_OK,
                    Intent().apply {
                        putExtra("scanDocumentUploadResult", true)
                    }
                )
                requireActivity().finish()
                // Updated only for a handled click. A click 1500 ms later is then dropped, while
                // one 2000 ms later is handled.
                lastClickTime = now
            }
        }

        binding.infoText.setText(viewModel.uploadInfo.paperRecruitmentLabel)

        val entryPoint = viewModel.uploadInfo.entryPoint
        val uploadEntryPoint = viewModel.uploadInfo.uploadEntryPoint
        val examScheduleType = viewModel.uploadInfo.examScheduleType
        val courseId = viewModel.uploadInfo.courseId
        val subjectId = viewModel.uploadInfo.subjectId
        // All values are read from uploadInfo once, when the view is created. is_success is sent
        // as the string "true", not as a boolean.
        firebaseTracker.logEventPairs(
            "view",
            "screen_name" to "schoolexam_upload_completed",
            "entry_point" to entryPoint,
            "upload_entry_point" to uploadEntryPoint,
            "exam_schedule_type" to examScheduleType,
            "course_id" to courseId,
            "subject_id" to subjectId,
            "is_success" to "true"
        )
    }

    /**
     * Empty override, so back press takes no action from this fragment.
     */
    override fun handleBackPressed() {
    }
}
