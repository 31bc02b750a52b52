/*
 * Shows a two-step upload screen for problem pages and solution pages, reading scan lists, upload
 * info and screen state from the activity-scoped ScannerActivityViewModel. Each step button's
 * label, tint and page-count text depend on whether its scan list is empty, and submit is enabled
 * only when both lists have pages. Tapping a step runs an upload check, records the current screen
 * and resets currentIndex before navigating. Submit waits for an approval check and asks for
 * confirmation before opening the step-4 screen, while going back asks for confirmation whenever
 * any pages exist.
 */
package com.tortario.scanner.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.util.onSingleClick
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.scanner.databinding.FragStepBinding
import com.tortario.scanner.ui.viewModel.CurrentScreen
import com.tortario.scanner.ui.viewModel.ScannerActivityViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint(ScannerBaseFragment::class)
class Step1or2Fragment :
    Hilt_Step1or2Fragment<FragStepBinding>(FragStepBinding::inflate) {
    /**
     * activityViewModels shares this instance with the hosting activity and its other fragments,
     * so scans added on later screens are visible here when this view is created again.
     */
    val viewModel by activityViewModels<ScannerActivityViewModel>()
    @Inject
    lateinit var firebaseTracker: Tracker

    /**
     * These are recomputed on every read, so the back handler sees the lists as they are when it
     * runs, not as they were when the view was created.
     */
    private val isExamPagesEmpty: Boolean
        get() = viewModel.problemScans.isEmpty()
    private val isSolutionPagesEmpty: Boolean
        get() = viewModel.solutionScans.isEmpty()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val uploadInfo = viewModel.uploadInfo

        binding.step1Button.text =
            if (isExamPagesEmpty) getText(2132019365) else getText(
                2132019341
            )
        binding.step2Button.text =
            if (isSolutionPagesEmpty) getText(2132019365) else getText(
                2132019341
            )

        if (!isExamPagesEmpty) {
            binding.step1Button.backgroundTintList =
                ResourcesCompat.getColorStateList(requireContext().resources, 2131100026, requireContext().theme)
        }
        if (!isSolutionPagesEmpty) {
            binding.step2Button.backgroundTintList =
                ResourcesCompat.getColorStateList(requireContext().resources, 2131100026, requireContext().theme)
        }

        binding.tvTitle.text =
            uploadInfo.paperRecruitmentLabel
        binding.step1UploadDone.visibility = if (isExamPagesEmpty) View.INVISIBLE else View.VISIBLE
        // The format string receives the page count; for example, three problem scans pass 3. The
        // text is set even while the label is invisible.
        binding.step1UploadDone.text = String.format(
            getString(2132019367),
            viewModel.problemScans.size
        )
        binding.step2UploadDone.visibility = if (isSolutionPagesEmpty) View.INVISIBLE else View.VISIBLE
        binding.step2UploadDone.text = String.format(
            getString(2132019367),
            viewModel.solutionScans.size
        )
        // Both steps must have pages; with exam pages but no solution pages, submit stays
        // disabled.
        binding.submitButton.isEnabled = !isSolutionPagesEmpty && !isExamPagesEmpty

        binding.toolbar.setNavigationOnClickListener {
            handleBackPressed()
        }

        binding.step1Button.onSingleClick {
            // The returned result is not awaited or read here, so navigation below goes ahead
            // whatever the check returns.
            viewModel.checkPossibleUpload("exam", uploadInfo.paperRecruitmentId)
            // Reset to zero so the next screen starts from the first page.
            viewModel.currentIndex = 0
            // An empty list leads to the problem information screen, and a non-empty one leads to
            // the confirm screen, passing STEP1_2 as its origin.
            if (viewModel.problemScans.isEmpty()) {
                viewModel.setCurrentScreen(CurrentScreen.InformationProblem)
                findNavController().navigate(ActionOnlyNavDirections(2131361922))
            } else {
                viewModel.setCurrentScreen(CurrentScreen.ConfirmProblem)
                findNavController().navigate(Step1or2FragmentDirections.toConfirmFragment(ConfirmFrom.STEP1_2))
            }
        }

        binding.step2Button.onSingleClick {
            viewModel.checkPossibleUpload("solution", uploadInfo.paperRecruitmentId)
            viewModel.currentIndex = 0
            // This mirrors the step-1 branch, using the solution list and the solution screen
            // states.
            if (viewModel.solutionScans.isEmpty()) {
                viewModel.setCurrentScreen(CurrentScreen.InformationSolution)
                findNavController().navigate(ActionOnlyNavDirections(2131361923))
            } else {
                viewModel.setCurrentScreen(CurrentScreen.ConfirmSolution)
                findNavController().navigate(Step1or2FragmentDirections.toConfirmFragment(ConfirmFrom.STEP1_2))
            }
        }

        binding.submitButton.onSingleClick {
            (requireActivity() as BaseActivity).runWithDialog(
                onError = {
                    Timber.d(it)
                    if (it is IOException) {
                        showToast(2132017939)
                    }
                }
            ) {
                // await suspends until the approve check finishes; a false result closes nothing
                // and shows no message, leaving the screen as it was.
                val isApprove = viewModel
                    .checkPossibleUpload(type = "approve", targetId = uploadInfo.paperRecruitmentId)
                    .await()
                if (isApprove)
                    MaterialAlertDialogBuilder(requireContext(), 0)
                        .setTitle(2132019386)
                        .setMessage(2132019385)
                        .setPositiveButton(2132019384) { _, _ ->
                            findNavController().navigate(
                                Step1or2FragmentDirections.toStep4Fragment(
                                    from = Step4From.STEP1_2
                                )
                            )
                        }
                        .setNegativeButton(2132019383) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .show()
            }
        }

        // Sends a view event each time the view is created, with the two upload flags passed as
        // "true" or "false" strings.
        firebaseTracker.logEventPairs(
            "view",
            "screen_name" to "schoolexam_upload_guide",
            "entry_point" to viewModel.uploadInfo.entryPoint,
            "upload_entry_point" to viewModel.uploadInfo.uploadEntryPoint,
            "is_exam_uploaded" to (!isExamPagesEmpty).toString(),
            "is_solution_uploaded" to (!isSolutionPagesEmpty).toString(),
            "paper_recruitment_id" to viewModel.parseUploadInfoId()
        )
    }

    override fun handleBackPressed() {
        // The activity finishes at once only when both lists are empty; otherwise the positive
        // button finishes it and the negative button just closes the dialog, keeping the scans.
        if (!isExamPagesEmpty || !isSolutionPagesEmpty) {
            MaterialAlertDialogBuilder(requireContext(), 0)
                .setTitle(2132019346)
                .setMessage(2132019345)
                .setPositiveButton(2132019344) { _, _ ->
                    requireActivity().finish()
                }
                .setNegativeButton(2132019343) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        } else {
            requireActivity().finish()
        }
    }
}
