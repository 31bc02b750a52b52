/*
 * Base for the note-setting fragments, which all share the activity-scoped NoteSettingViewModel.
 * Once a subclass calls observeSubmitEvent, each note action state drives the UI: Loading shows a
 * progress dialog. Success marks the host activity as changed, posts a refresh result and
 * navigates back. Error logs the exception and shows a retry toast. Both observeSubmitEvent and
 * showShimmer cast the host to ScrapNoteSettingActivity, so they fail under any other activity.
 */
package com.tortario.scrapnote.ui.fragment.setting

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.log.di.LogEntryPoint
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.qanda.ui.LoadState
import com.tortario.scrapnote.R
import com.tortario.scrapnote.ui.activity.ScrapNoteSettingActivity
import com.tortario.scrapnote.ui.viewModel.NoteSettingViewModel
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

@SuppressLint("EntryPointDetector")
open class BaseSettingFragment<VB : ViewBinding>(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BaseFragment<VB>(inflate) {
    /**
     * activityViewModels gives every setting fragment in the same activity one shared instance,
     * and so one shared noteActionFlow.
     */
    val noteSettingViewModel: NoteSettingViewModel by activityViewModels()

    /**
     * A listener must register under this key and read resultKey to receive the true flag sent
     * after a successful action.
     */
    val requestKey = "refreshNote"
    val resultKey = "refresh"

    /**
     * Resolved lazily because requireContext throws until the fragment is attached.
     */
    val tracker: Tracker by lazy {
        EntryPointAccessors.fromApplication(requireContext().applicationContext, LogEntryPoint::class.java)
            .tracker()
    }

    fun observeSubmitEvent() {
        // Call only once the view exists, because viewLifecycleOwner throws before onCreateView
        // and collection stops when the view is destroyed. collectLatest cancels handling of a
        // previous state when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launchCoroutine { noteSettingViewModel.noteActionFlow.collectLatest {
            when (it) {
                is LoadState.Loading -> {
                    showProgressDialog(true)
                }
                is LoadState.Success -> {
                    dismissProgressDialog()
                    (requireActivity() as ScrapNoteSettingActivity).hasChanged = true
                    // The result is set before navigateUp so the destination being returned to
                    // receives it.
                    setFragmentResult(requestKey, bundleOf(resultKey to true))
                    findNavController().navigateUp()
                }
                is LoadState.Error -> {
                    dismissProgressDialog()
                    Timber.d(it.e)
                    Toast.makeText(
                        requireContext(),
                        com.tortario.scrapnote.R.string.error_network_retry,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } }
    }

    // The add-note screen uses its own shimmer layout; every other destination uses the note list one.
    fun showShimmer(show: Boolean) {
        (requireActivity() as ScrapNoteSettingActivity).apply {
            if (getCurrentDestinationId() != R.id.addTagFragment) {
                binding.run {
                    noteListBinding.root.isVisible = show
                    if (show) noteListBinding.shimmerLayout.startShimmer()
                    else noteListBinding.shimmerLayout.stopShimmer()
                }
            } else {
                binding.run {
                    scrapNoteAddBinding.root.isVisible = show
                    if (show) scrapNoteAddBinding.shimmerLayout.startShimmer()
                    else scrapNoteAddBinding.shimmerLayout.stopShimmer()
                }
            }
        }
    }
}
