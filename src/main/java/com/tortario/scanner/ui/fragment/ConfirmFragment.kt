/*
 * Lets the user review scanned problem and solution images held in the activity-scoped
 * ScannerActivityViewModel, and chooses which lists, titles and texts to show from the view
 * model's currentScreen. Tapping a thumbnail stores its index in the view model and navigates to
 * the modify screen. Back handling depends on the modifyFrom navigation argument and may clear a
 * scan list, return to a camera screen or return to Step1_2. The confirm button is enabled by a
 * coroutine that collects one of two flows: in ReSubmit, a one-shot check that every problem scan
 * is fixed; otherwise, the scrolled-to-end flags set by the two RecyclerView scroll listeners.
 * onViewCreated expects currentScreen to be ConfirmProblem, ConfirmSolution or ReSubmit, and any
 * other value, null included, throws IllegalStateException.
 */
package com.tortario.scanner.ui.fragment

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.tortario.qanda.baseapp.ui.HorizontalSpaceItemDecoration
import com.tortario.qanda.common.utils.dpToPx
import com.tortario.qanda.baseapp.util.getThemeValue
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.scanner.R
import com.tortario.scanner.databinding.FragConfirmBinding
import com.tortario.scanner.ui.adapter.DocumentListAdapter
import com.tortario.scanner.ui.model.toConfirmModels
import com.tortario.scanner.ui.viewModel.CurrentScreen
import com.tortario.scanner.ui.viewModel.ScannerActivityViewModel
import dagger.hilt.android.AndroidEntryPoint
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * The binding is inflated through FragConfirmBinding::inflate, which is passed to the generated
 * Hilt base class, and handleBackPressed overrides a hook declared by that base.
 */
@AndroidEntryPoint(ScannerBaseFragment::class)
class ConfirmFragment :
    Hilt_ConfirmFragment<FragConfirmBinding>(FragConfirmBinding::inflate) {

    /**
     * Hilt injects this before the fragment is used; it records the "click" and "view" events
     * below, each keyed by screen_name and paper_recruitment_id.
     */
    @Inject
    lateinit var firebaseTracker: Tracker

    /**
     * The view model is scoped to the hosting activity, so the list, index and screen changes made
     * here outlive this fragment's view.
     */
    private val viewModel by activityViewModels<ScannerActivityViewModel>()
    /**
     * modifyFrom selects the back behaviour and whether the confirm button is visible; status
     * selects the snackbar shown on entry.
     */
    private val navArgs by navArgs<ConfirmFragmentArgs>()

    /**
     * These act as one-way latches: the scroll listeners only ever set them to true, and the
     * coroutine at the end of onViewCreated combines them to enable the confirm button.
     */
    private val problemScrolledToEnd = MutableStateFlow(false)
    private val solutionScrolledToEnd = MutableStateFlow(false)

    /**
     * The toolbar navigation icon also calls this, so system back and the toolbar arrow share one
     * path.
     */
    override fun handleBackPressed() {
        when (navArgs.modifyFrom) {
            ConfirmFrom.STEP1_2 -> {
                viewModel.setCurrentScreen(CurrentScreen.Step1_2)
                findNavController().popBackStack()
            }

            // MULTI_CROP asks for confirmation first; the negative button has an empty handler, so
            // choosing it only dismisses the dialog and keeps the scans.
            ConfirmFrom.MULTI_CROP -> {
                MaterialAlertDialogBuilder(requireContext(), 0)
                    .setTitle(R.string.cancel_register_title)
                    .setMessage(R.string.cancel_register_desc)
                    .setPositiveButton(
                        R.string.cancel_register_ok,
                        ConfirmClickListener {
                            // Only the list under review is discarded; on any other screen nothing
                            // is cleared before returning to Step1_2.
                            when (viewModel.currentScreen.value) {
                                CurrentScreen.ConfirmProblem -> {
                                    viewModel.problemScans.clear()
                                }

                                CurrentScreen.ConfirmSolution -> {
                                    viewModel.solutionScans.clear()
                                }

                                else -> Unit
                            }
                            viewModel.setCurrentScreen(CurrentScreen.Step1_2)
                            findNavController().popBackStack()
                        },
                    ).setNegativeButton(
                        R.string.cancel_register_cancel,
                    ) { _, _ -> }
                    .show()
            }

            else -> {
                // For the confirm screens, currentIndex is set one past the last existing scan, so
                // with 3 problem scans it becomes 3.
                when (viewModel.currentScreen.value) {
                    CurrentScreen.ConfirmProblem -> {
                        viewModel.currentIndex = viewModel.problemScans.size
                        // 문제 이미지를 등록하기 전으로
                        viewModel.setCurrentScreen(CurrentScreen.CameraTakeProblem)
                    }

                    CurrentScreen.ConfirmSolution -> {
                        viewModel.currentIndex = viewModel.solutionScans.size
                        // 풀이 이미지를 등록하기 전으로
                        viewModel.setCurrentScreen(CurrentScreen.CameraTakeSolution)
                    }

                    CurrentScreen.ReSubmit -> {
                        viewModel.setCurrentScreen(CurrentScreen.Step1_2)
                        findNavController().popBackStack()
                    }

                    else -> {
                        // This throws IllegalStateException, so back on an unexpected screen such
                        // as Step1_2 crashes instead of navigating.
                        error("check current screen now - ${viewModel.currentScreen.value}")
                    }
                }
                // Pops this destination once the screen state above has been updated.
                findNavController().popBackStack()
            }
        }
    }

    /**
     * Builds the problem thumbnail strip from problemScans; the flag passed to toConfirmModels is
     * true only in ReSubmit.
     */
    private fun showProblemList() {
        val problemAdapter = DocumentListAdapter(
            itemList = viewModel.problemScans.toConfirmModels(
                viewModel.currentScreen.value == CurrentScreen.ReSubmit,
            ), object : DocumentListAdapter.EventListener {
                override fun onItemClick(position: Int) {
                    when (viewModel.currentScreen.value) {
                        CurrentScreen.ConfirmProblem -> "schoolexam_upload_problem_check"
                        CurrentScreen.ConfirmSolution -> "schoolexam_upload_answer_check"
                        else -> null
                    }?.let {
                        firebaseTracker.logEventPairs(
                            "click",
                            "screen_name" to it,
                            "screen_component_name" to "modify",
                            "paper_recruitment_id" to viewModel.parseUploadInfoId(),
                        )
                    }

                    // Marking the scan fixed before navigating matters in ReSubmit, where the
                    // confirm flow only emits once every problem scan has fixed set.
                    viewModel.problemScans[position].fixed = true
                    viewModel.currentIndex = position
                    val modifyFrom =
                        if (viewModel.currentScreen.value == CurrentScreen.ReSubmit) ModifyFrom.RE_SUBMIT
                        else ModifyFrom.PROBLEM
                    // The screen state is set before navigate so it is already updated when the
                    // modify destination opens.
                    viewModel.setCurrentScreen(CurrentScreen.CropProblemModify)
                    findNavController().navigate(
                        ConfirmFragmentDirections.actionConfirmFragmentToModifyFragment(modifyFrom)
                    )
                }
            })
        binding.rvProblem.adapter = problemAdapter
        // Adds a 12 dp horizontal gap between thumbnails and none vertically.
        binding.rvProblem.addItemDecoration(HorizontalSpaceItemDecoration(12.dpToPx(), 0))
        val count = viewModel.problemScans.size
        // The scan count fills the photo_count format string, for example 4 gives that string
        // formatted with 4.
        binding.textProblemCount.text = String.format(getString(R.string.photo_count), count)
        binding.problemTitle.isVisible = true
        binding.rvProblem.isVisible = true
    }

    /**
     * Unlike the problem list, solution taps do not set fixed and log no click event, and
     * toConfirmModels always receives false.
     */
    private fun showSolutionList() {
        val solutionAdapter = DocumentListAdapter(
            itemList = viewModel.solutionScans.toConfirmModels(
                false
            ), object : DocumentListAdapter.EventListener {
                override fun onItemClick(position: Int) {
                    viewModel.currentIndex = position
                    val modifyFrom =
                        if (viewModel.currentScreen.value == CurrentScreen.ReSubmit) ModifyFrom.RE_SUBMIT
                        else ModifyFrom.SOLUTION
                    viewModel.setCurrentScreen(CurrentScreen.CropSolutionModify)
                    findNavController().navigate(
                        ConfirmFragmentDirections.actionConfirmFragmentToModifyFragment(modifyFrom)
                    )
                }
            })
        binding.rvSolution.adapter = solutionAdapter
        binding.rvSolution.addItemDecoration(HorizontalSpaceItemDecoration(12.dpToPx(), 0))
        val count = viewModel.solutionScans.size
        binding.textSolutionCount.text = String.format(getString(R.string.photo_count), count)
        binding.solutionTitle.isVisible = true
        binding.rvSolution.isVisible = true
    }

    /**
     * Colours only the first occurrence of subString with the theme's colorPrimary; for text "ab
     * cd ab" and subString "ab", the span covers [0, 2). If subString is absent, the plain text is
     * set unchanged.
     */
    private fun highlightText(view: TextView, text: String, subString: String) {
        val spannableString = text.let {
            val startIndex = it.indexOf(subString)
            if (startIndex != -1) {
                SpannableStringBuilder(it).apply {
                    setSpan(
                        ForegroundColorSpan(requireContext().getThemeValue(R.attr.colorPrimary)),
                        startIndex,
                        startIndex + subString.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            } else {
                it
            }
        }
        view.text = spannableString
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ReSubmit shows both strips, while each confirm screen shows only its own list.
        when (viewModel.currentScreen.value) {
            CurrentScreen.ConfirmProblem -> {
                showProblemList()
            }

            CurrentScreen.ConfirmSolution -> {
                showSolutionList()
            }

            CurrentScreen.ReSubmit -> {
                showProblemList()
                showSolutionList()
            }

            else -> error("check current screen now - ${viewModel.currentScreen.value}")
        }

        binding.title.text = when (viewModel.currentScreen.value) {
            CurrentScreen.ConfirmProblem -> {
                getText(R.string.confirm_problem_title)
            }

            CurrentScreen.ConfirmSolution -> {
                getText(R.string.confirm_solution_title)
            }

            CurrentScreen.ReSubmit -> {
                // Counts problem scans with a non-empty failedReason. With 2 failed scans,
                // failed_upload is formatted with 2 and coloured over its whole length, then a
                // space and the uncoloured failed_upload_sub are appended.
                val count = viewModel.problemScans.count { it.failedReason.isNotEmpty() }
                SpannableStringBuilder().apply {
                    append(
                        SpannableString(getString(R.string.failed_upload, count)).apply {
                            setSpan(
                                ForegroundColorSpan(
                                    requireContext().getThemeValue(R.attr.colorPrimary)
                                ),
                                0,
                                length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    )
                    append(" ")
                    append(getString(R.string.failed_upload_sub))
                }
            }

            else -> error("check current screen now - ${viewModel.currentScreen.value}")
        }

        // info and description share the same text on the confirm screens and differ only in
        // ReSubmit.
        binding.info.text = when (viewModel.currentScreen.value) {
            CurrentScreen.ConfirmProblem, CurrentScreen.ConfirmSolution -> {
                getString(R.string.uploaded_file_check_next)
            }

            CurrentScreen.ReSubmit -> {
                getString(R.string.uploaded_file_check_next_re_submit)
            }

            else -> error("check current screen now - ${viewModel.currentScreen.value}")
        }

        binding.description.text = when (viewModel.currentScreen.value) {
            CurrentScreen.ConfirmProblem, CurrentScreen.ConfirmSolution -> {
                getString(R.string.uploaded_file_check_next)
            }

            CurrentScreen.ReSubmit -> {
                getString(R.string.uploaded_file_check_next_re_submit_next)
            }

            else -> error("check current screen now - ${viewModel.currentScreen.value}")
        }

        // The button is hidden only when arriving from ALBUM; it is still configured below, so its
        // state is ready either way.
        binding.confirmButton.isVisible = navArgs.modifyFrom != ConfirmFrom.ALBUM
        when (viewModel.currentScreen.value) {
            CurrentScreen.ConfirmProblem -> {
                // With an empty list, the button is enabled at once with the
                // continue-photographing label; otherwise it keeps its layout state until the
                // coroutine enables it.
                if (viewModel.problemScans.isEmpty()) {
                    binding.confirmButton.apply {
                        text = getText(R.string.cont_photograph_problem)
                        isEnabled = true
                    }
                }
            }

            CurrentScreen.ConfirmSolution -> {
                if (viewModel.solutionScans.isEmpty()) {
                    binding.confirmButton.apply {
                        text = getText(R.string.cont_photograph_solution)
                        isEnabled = true
                    }
                }
            }

            // ReSubmit starts disabled, and only the one-shot fixed check below can enable it.
            CurrentScreen.ReSubmit -> {
                binding.confirmButton.apply {
                    text = getString(R.string.upload)
                    isEnabled = false
                }
            }

            else -> error("check current screen now - ${viewModel.currentScreen.value}")
        }

        binding.rvProblem.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                // The flag is set when the last adapter item is fully visible, for example 5 items
                // with the last completely visible position 4 == 5 - 1. RecyclerView also calls
                // onScrolled after a layout changes the visible range, so a list that fits on
                // screen can set the flag without a user scroll. An empty list gives -1 == 0 - 1,
                // which also sets it.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val lastVisibleItem =
                        (binding.rvProblem.layoutManager as? LinearLayoutManager)
                            ?.findLastCompletelyVisibleItemPosition()
                    val totalItemCount = binding.rvProblem.layoutManager?.itemCount
                    if (lastVisibleItem != null && lastVisibleItem == totalItemCount?.minus(1)) {
                        problemScrolledToEnd.value = true
                    }
                }
            }
        )

        binding.rvSolution.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                // Same end-of-list check as the problem list, writing to solutionScrolledToEnd
                // instead.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val lastVisibleItem =
                        (binding.rvSolution.layoutManager as? LinearLayoutManager)
                            ?.findLastCompletelyVisibleItemPosition()
                    val totalItemCount = binding.rvSolution.layoutManager?.itemCount
                    if (lastVisibleItem != null && lastVisibleItem == totalItemCount?.minus(1)) {
                        solutionScrolledToEnd.value = true
                    }
                }
            }
        )
        // The two bullet hints are filled only on the confirm screens; ReSubmit hides them, and
        // null leaves them untouched.
        when (viewModel.currentScreen.value) {
            null -> Unit

            CurrentScreen.ConfirmProblem, CurrentScreen.ConfirmSolution -> {
                val mainString = when (viewModel.currentScreen.value) {
                    CurrentScreen.ConfirmProblem -> {
                        "\u30fb ${getString(R.string.camera_check_bullet_1)}"
                    }

                    CurrentScreen.ConfirmSolution -> {
                        "\u30fb ${getString(R.string.camera_answer_check_bullet_1)}"
                    }

                    else -> error("check current screen now - ${viewModel.currentScreen.value}")
                }
                // Both bullet variants highlight the same camera_check_highlight_1 substring.
                val highlighted = getString(R.string.camera_check_highlight_1)
                highlightText(
                    binding.tvDescription1,
                    mainString,
                    highlighted
                )

                highlightText(
                    binding.tvDescription2,
                    "\u30fb ${getString(R.string.camera_check_bullet_2)}",
                    getString(R.string.camera_check_highlight_2)
                )
            }

            else -> {
                binding.tvDescription1.isVisible = false
                binding.tvDescription2.isVisible = false
            }
        }

        // lastClickTime is a local variable captured by the listener, so it resets each time the
        // view is created. Clicks within 2000 ms of the last accepted click are ignored: after one
        // accepted at t=10000, a click at 11500 is dropped and one at 12000 goes through. The
        // first click always passes, because the current time is far larger than 0.
        var lastClickTime: Long = 0
        val debounceTime = 2000L

        binding.confirmButton.setOnClickListener {
            val clickTime = System.currentTimeMillis()
            if (clickTime - lastClickTime < debounceTime) return@setOnClickListener
            // Confirm always leads to Step1_2, whichever screen is showing.
            viewModel.setCurrentScreen(CurrentScreen.Step1_2)
            findNavController().navigate(
                R.id.action_confirmFragment_to_step12Fragment, null, null, null
            )
            lastClickTime = clickTime
        }
        // The snackbar is anchored to the confirm button and reports the result of the modify
        // screen that passed status.
        when (navArgs.status) {
            ConfirmStatus.DELETED -> {
                Snackbar.make(
                    binding.confirmButton,
                    R.string.deleted_and_re_submit, Snackbar.LENGTH_SHORT
                ).show()
            }

            ConfirmStatus.MODIFIED -> {
                Snackbar.make(
                    binding.confirmButton,
                    R.string.modified_and_re_submit, Snackbar.LENGTH_SHORT
                ).show()
            }

            else -> Unit
        }

        binding.toolbar.setNavigationOnClickListener {
            handleBackPressed()
        }

        // ReSubmit shows the re_submit label; otherwise the label comes from the view model's
        // uploadInfo.
        binding.uploadHistory.text = if (viewModel.currentScreen.value == CurrentScreen.ReSubmit) {
            getString(R.string.re_submit)
        } else {
            viewModel.uploadInfo.paperRecruitmentLabel
        }

        // A view event is logged only for the two confirm screens, using the same screen names as
        // the problem-list click event.
        when (viewModel.currentScreen.value) {
            CurrentScreen.ConfirmProblem -> "schoolexam_upload_problem_check"
            CurrentScreen.ConfirmSolution -> "schoolexam_upload_answer_check"
            else -> null
        }?.let {
            firebaseTracker.logEventPairs(
                "view",
                "screen_name" to it,
                "paper_recruitment_id" to viewModel.parseUploadInfoId(),
            )
        }

        // The scope is tied to the view lifecycle, so the collection stops when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launchCoroutine {
            val isReSubmit = viewModel.currentScreen.value == CurrentScreen.ReSubmit
            // Re-submit: enabled once every problem is fixed; otherwise once a list was scrolled to its end
            val confirmFlow = if (viewModel.currentScreen.value == CurrentScreen.ReSubmit) flow {
                // The check runs once, at collection. If any problem scan is not fixed, the flow
                // completes without emitting and the button stays disabled until the view is
                // created again.
                if (viewModel.problemScans.all { it.fixed }) emit(Unit)
            } else {
                // Emits Unit each time the combined flag result is true; StateFlow ignores
                // repeated writes of true, so extra scroll events do not re-emit.
                combine(
                    problemScrolledToEnd,
                    solutionScrolledToEnd
                ) { problem, solution ->
                    if (isReSubmit) problem && solution else problem || solution
                }.filter { it }.map { Unit }
            }
            confirmFlow.collect {
                with(binding) {
                    // In ReSubmit the label set earlier (upload) is kept, and only isEnabled
                    // changes.
                    if (!isReSubmit) {
                        confirmButton.text = getString(R.string.go_to_upload)
                    }
                    confirmButton.isEnabled = true
                }
            }
        }
    }

}
