/*
 * A bottom sheet that loads attendance options for the academy id passed in its arguments, lets
 * the user pick exactly one entry and submits it for an attendance check. The view model publishes
 * a LoadState, and a single observer maps it onto the progress bar, error panel, group selector
 * and confirm button. A GetList result fills the list and pre-selects its first entry. Every other
 * success outcome posts a string resource id to the caller under RESULT_KEY and closes the sheet.
 * Both requests run on the IO dispatcher in the view model's scope.
 */
package com.tortario.qanda.study.academy.nfc.ui

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import com.tortario.qanda.baseapp.ui.base.BaseBottomSheetDialogFragment
import com.tortario.qanda.core.app.fragmentViewBinding
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.core.context.isNetworkConnected
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.view.onSingleClick
import com.tortario.qanda.schoolexam.exception.ExceptionHandler
import com.tortario.qanda.study.R
import com.tortario.qanda.study.databinding.NfcBottomDilalogBinding
import com.tortario.qanda.ui.LoadState
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers

@AndroidEntryPoint(BaseBottomSheetDialogFragment::class)
class NfcDialogFragment : Hilt_NfcDialogFragment() {

    private val viewModel: NfcAttendanceViewModel by viewModels()

    private val binding: NfcBottomDilalogBinding by fragmentViewBinding(
        NfcBottomDilalogBinding::bind
    )

    /**
     * Created in onViewCreated; it carries the selection tracker that the confirm handler and the
     * GetList branch both read.
     */
    private var adapter: AttendanceListAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = AttendanceListAdapter()
        binding.recyclerView.adapter = adapter
        // Single selection; a selected key cannot be deselected
        adapter?.selectionTracker = SelectionTracker.Builder(
            "attendanceSelection",
            binding.recyclerView,
            AttendanceKeyProvider(adapter!!),
            DetailsLookup(binding.recyclerView),
            StorageStrategy.createStringStorage()
        ).withSelectionPredicate(object : SelectionTracker.SelectionPredicate<String>() {
            override fun canSetStateForKey(key: String, nextState: Boolean): Boolean {
                return nextState
            }

            // Position-based changes are always allowed, so blocking deselection rests only on the
            // key predicate above.
            override fun canSetStateAtPosition(position: Int, nextState: Boolean): Boolean {
                return true
            }

            // With multiple selection off, selecting another row replaces the current key, so the
            // selection holds at most one key.
            override fun canSelectMultiple(): Boolean {
                return false
            }
        }).build()

        // Looks up the list item whose key matches the selected key and sends it for checking. If
        // no item matches, nothing happens. The outcome comes back through viewModel.state, not as
        // a return value.
        binding.confirmButton.onSingleClick {
            val selectionTracker = adapter?.selectionTracker
            selectionTracker?.selection?.let { selection ->
                if (adapter == null) return@onSingleClick
                // Reading index 0 requires a non-empty selection. The GetList branch provides one
                // by selecting the first key, and the predicate stops the user from clearing it.
                val selected = selection.toList()
                adapter?.currentList?.find {
                    it.key == selected[0]
                }?.let {
                    launchCoroutine(viewModel.viewModelScope, Dispatchers.IO) {
                        viewModel.checkAttendance(it)
                    }
                }
            }
        }
        binding.error.message.text = getString(R.string.error_message)
        binding.error.btnRetry.text = getString(R.string.retry_btn)
        // Retry repeats the same academy lookup, which sends the state back through Loading.
        binding.error.btnRetry.onSingleClick {
            loadAcademyInfo()
        }
        binding.close.onSingleClick {
            dismissAllowingStateLoss()
        }

        // Each branch sets the visibility of every panel it needs, so the screen does not depend
        // on which state came before.
        viewModel.state.observe(this) { loadState ->
            when (loadState) {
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

                    // Without connectivity the user sees a network toast. Otherwise the throwable
                    // goes to the shared exception handler.
                    if (!requireContext().isNetworkConnected()) {
                        showToast(R.string.error_network)
                    } else {
                        ExceptionHandler.handleException(loadState.throwable)
                    }
                }

                is LoadState.Success -> {
                    binding.progressBar.visibility = View.GONE

                    // Each outcome other than GetList maps to one message resource and closes the
                    // sheet. The caller decides how to show that message.
                    when (loadState.data) {
                        is AttendanceSuccessState.NeedLogin -> {
                            sendResultAndDismiss(R.string.snackbar_login)
                        }
                        is AttendanceSuccessState.Unregistered -> {
                            sendResultAndDismiss(R.string.snackbar_exception1)
                        }
                        is AttendanceSuccessState.NotExistLesson -> {
                            sendResultAndDismiss(R.string.snackbar_exception2)
                        }
                        is AttendanceSuccessState.AlreadyAttended -> {
                            sendResultAndDismiss(R.string.snackbar_exception3)
                        }
                        is AttendanceSuccessState.IncorrectDay -> {
                            sendResultAndDismiss(R.string.attendance_overdue)
                        }
                        is AttendanceSuccessState.GetList -> {
                            binding.error.root.visibility = View.GONE
                            val state = loadState.data as AttendanceSuccessState.GetList
                            binding.selectGroup.visibility = View.VISIBLE
                            binding.confirmButton.visibility = View.VISIBLE
                            adapter?.submitList(state.attendanceList)
                            // Requires a non-empty list. The first entry becomes the default
                            // choice, so confirm can be pressed without touching the list.
                            adapter?.selectionTracker?.select(state.attendanceList[0].key)
                        }
                        is AttendanceSuccessState.Attendance -> {
                            sendResultAndDismiss(R.string.nfc_result_toast)
                        }
                    }
                }
            }
        }

        loadAcademyInfo()
    }

    private fun loadAcademyInfo() {
        // With no arguments nothing is requested and the sheet stays in its initial state.
        // Bundle.getInt gives 0 when the key is absent.
        arguments?.let {
            val id = it.getInt(KEY_NFC_TAG_ACADEMY_ID)
            launchCoroutine(viewModel.viewModelScope, Dispatchers.IO) {
                viewModel.getAcademyInfo(id)
            }
        }
    }

    /**
     * resultMessage is a string resource id. The listener reads it from
     * RESULT_KEY_ATTENDANCE_RESULT in the bundle delivered under RESULT_KEY.
     */
    private fun sendResultAndDismiss(resultMessage: Int) {
        setFragmentResult(
            RESULT_KEY,
            bundleOf(RESULT_KEY_ATTENDANCE_RESULT to resultMessage)
        )
        // The allowing-state-loss variant lets the sheet close even when a result arrives after
        // the fragment's state has been saved.
        dismissAllowingStateLoss()
    }

    /**
     * Callers put the academy id under KEY_NFC_TAG_ACADEMY_ID and listen on RESULT_KEY. These
     * strings must match on both sides.
     */
    companion object {
        const val KEY_NFC_TAG_ACADEMY_ID = "nfcTagAcademyId"
        const val RESULT_KEY = "attendanceResult"
        const val RESULT_KEY_ATTENDANCE_RESULT = "attendanceResultKey"
    }
}
