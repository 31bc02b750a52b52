/*
 * Runs a bottom sheet that loads an academy's attendance data and lets the user pick one lesson
 * and confirm attendance for it. The fragment's ViewModel exposes a LoadState; the observer swaps
 * between progress, error and list views and, for every outcome other than a lesson list, posts a
 * string-resource result and dismisses itself. The adapter owns a single-choice SelectionTracker
 * whose chosen key is matched against lessonName when the confirm button is pressed. Loading
 * starts once the observer is registered, and the retry button repeats it.
 */
package com.tortario.qanda.academy.nfc.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.tortario.qanda.academy.R
import com.tortario.qanda.academy.databinding.NfcBottomDilalogBinding
import com.tortario.qanda.baseapp.ui.base.BaseBottomSheetDialogFragment
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.core.app.viewBinding
import com.tortario.qanda.core.context.isNetworkAvailable
import com.tortario.qanda.qnote.model.exception.ExceptionHandler
import com.tortario.qanda.ui.LoadState
import dagger.hilt.android.AndroidEntryPoint
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy

@AndroidEntryPoint(BaseBottomSheetDialogFragment::class)
class NfcDialogFragment : Hilt_NfcDialogFragment(R.layout.nfc_bottom_dilalog) {

    /**
     * Scoped to this fragment; its state LiveData drives every view change below.
     */
    private val viewModel: NfcAttendanceViewModel by viewModels()
    private val binding: NfcBottomDilalogBinding by viewBinding(NfcBottomDilalogBinding::bind)
    /**
     * Created in onViewCreated; its selection property holds the tracker built there.
     */
    private var adapter: AttendanceListAdapter? = null

    /** Run when the sheet closes (the NFC screen closes with it). */
    var onDismissCallback: (() -> Unit)? = null

    /**
     * Fires on every dismissal, including the close button and each finishWithResult call.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = AttendanceListAdapter()
        binding.recyclerView.adapter = adapter
        adapter?.apply {
            // Keys are Strings; the confirm handler and the GetList branch both treat them as
            // lesson names.
            val builder = SelectionTracker.Builder<String>(
                "attendanceSelection",
                binding.recyclerView,
                AttendanceKeyProvider(this@apply),
                DetailsLookup(binding.recyclerView),
                StorageStrategy.createStringStorage(),
            ).apply {
                withSelectionPredicate(object : SelectionTracker.SelectionPredicate<String>() {
                    // Returning nextState allows a key to be switched on but refuses switching it
                    // off, so a user tap cannot clear the chosen lesson.
                    override fun canSetStateForKey(key: String, nextState: Boolean) = nextState
                    override fun canSetStateAtPosition(position: Int, nextState: Boolean) = true
                    override fun canSelectMultiple() = false
                })
            }
            selection = builder.build()
        }

        // Clicks within 2 seconds of the last handled one are ignored.
        var confirmLastClickTime = 0L
        // Each handler keeps its own timestamp; starting at 0 lets the first click through. With a
        // handled click at 1000 ms, one at 2500 ms is ignored (1500 < 2000) and one at 3000 ms is
        // handled.
        binding.confirmButton.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - confirmLastClickTime >= 2000L) {
                // Only the first selected key is used; the list item whose lessonName equals it is
                // sent to checkAttendance, and if none matches nothing is sent, though the
                // timestamp is still updated.
                adapter?.selection?.let { selectionTracker ->
                    selectionTracker.selection.toList().let { selection ->
                        val selectedAttendance = adapter?.currentList?.firstOrNull { it.lessonName == selection[0] }
                        selectedAttendance?.let { viewModel.checkAttendance(it) }
                    }
                }
                confirmLastClickTime = now
            }
        }

        // The error layout's texts are set once here; only its visibility changes with state.
        binding.error.txtvErrorMessage.text = getString(R.string.go_to_homework_error_title)
        binding.error.btnRetry.text = getString(R.string.try_again)
        var retryLastClickTime = 0L
        binding.error.btnRetry.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - retryLastClickTime >= 2000L) {
                loadAcademyInfo()
                retryLastClickTime = now
            }
        }

        var closeLastClickTime = 0L
        binding.close.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - closeLastClickTime >= 2000L) {
                dismissAllowingStateLoss()
                closeLastClickTime = now
            }
        }

        // Loading and Error hide the list and confirm button; only GetList shows them again.
        viewModel.state.observe(this) { state ->
            when (state) {
                is LoadState.Loading -> {
                    binding.progressBar.visibility = View.VISIBLE
                    binding.error.root.visibility = View.GONE
                    binding.selectGroup.visibility = View.GONE
                    binding.confirmButton.visibility = View.GONE
                }
                is LoadState.Error -> {
                    binding.error.root.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.GONE
                    binding.selectGroup.visibility = View.GONE
                    binding.confirmButton.visibility = View.GONE
                    // Without a network a retry toast is shown; otherwise the exception goes to
                    // ExceptionHandler.
                    if (!requireContext().isNetworkAvailable()) {
                        showToast(R.string.error_network_retry)
                    } else {
                        ExceptionHandler.handleException(state.e)
                    }
                }
                is LoadState.Success -> {
                    binding.progressBar.visibility = View.GONE
                    // Every branch except GetList ends the sheet through finishWithResult with its
                    // own message.
                    when (state.value) {
                        is AttendanceSuccessState.NeedLogin -> finishWithResult(R.string.attendance_bottom_dialog_need_login_message)
                        is AttendanceSuccessState.Unregistered -> finishWithResult(R.string.attendance_bottom_dialog_unregistered_message)
                        is AttendanceSuccessState.NotExistLesson -> finishWithResult(R.string.attendance_bottom_dialog_not_exist_lesson_message)
                        is AttendanceSuccessState.AlreadyAttended -> finishWithResult(R.string.attendance_bottom_dialog_already_attended_message)
                        is AttendanceSuccessState.IncorrectDay -> finishWithResult(R.string.attendance_bottom_dialog_incorrect_day_message)
                        is AttendanceSuccessState.GetList -> {
                            binding.error.root.visibility = View.GONE
                            binding.selectGroup.visibility = View.VISIBLE
                            binding.confirmButton.visibility = View.VISIBLE
                            adapter?.submitList((state.value as AttendanceSuccessState.GetList).attendanceList)
                            // Preselecting the first lesson gives the confirm button a key to
                            // match straight away.
                            adapter?.selection?.select((state.value as AttendanceSuccessState.GetList).attendanceList[0].lessonName)
                        }
                        is AttendanceSuccessState.Attendance -> finishWithResult(R.string.attendance_bottom_dialog_success_message)
                    }
                }
            }
        }

        // Called after the observer is attached, so the first Loading state is rendered.
        loadAcademyInfo()
    }

    private fun loadAcademyInfo() {
        // With no arguments Bundle no request is made; if the Bundle lacks the key, getInt yields
        // 0 and that ID is requested.
        arguments?.getInt(ACADEMY_ID)?.let { academyId ->
            viewModel.getAcademyInfo(academyId)
        }
    }

    private fun finishWithResult(@StringRes messageId: Int) {
        // A listener registered for REQUEST_CODE receives the string resource ID under
        // MESSAGE_KEY; dismissing afterwards also triggers onDismissCallback.
        setFragmentResult(REQUEST_CODE, bundleOf(MESSAGE_KEY to messageId))
        dismissAllowingStateLoss()
    }

    companion object {
        /**
         * Argument key read by loadAcademyInfo for the academy ID.
         */
        private const val ACADEMY_ID = "nfcTagAcademyId"
        private const val REQUEST_CODE = "attendanceResult"
        private const val MESSAGE_KEY = "attendanceResultKey"
    }
}
