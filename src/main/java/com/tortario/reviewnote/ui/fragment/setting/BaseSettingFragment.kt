/*
 * Provides a shared base for setting-screen fragments hosted by ReviewNoteSettingActivity. It
 * exposes the activity-scoped NoteSettingViewModel and a Tracker taken from the application's Hilt
 * entry point, and it toggles the activity's shimmer placeholders. observeSubmitEvent collects on
 * the view lifecycle scope, so it must be called once the view exists. On success it marks the
 * activity result, publishes a refresh fragment result and pops the back stack; on error it shows
 * a network-failure toast. Both methods cast the host activity, so the fragment must live inside
 * ReviewNoteSettingActivity.
 */
package com.tortario.reviewnote.ui.fragment.setting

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
import com.tortario.reviewnote.R
import com.tortario.reviewnote.ui.activity.ReviewNoteSettingActivity
import com.tortario.reviewnote.ui.viewModel.NoteSettingViewModel
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

@SuppressLint("EntryPointDetector")
open class BaseSettingFragment<VB : ViewBinding>(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BaseFragment<VB>(inflate) {

    /**
     * Scoped to the host activity, so every setting fragment in it shares one instance and its
     * note state.
     */
    private val viewModelDelegate: NoteSettingViewModel by activityViewModels()
    val refreshNoteKey = "refreshNote"
    val refreshKey = "refresh"

    /**
     * Resolved lazily because requireContext throws before the fragment is attached, so first
     * access must come after attachment.
     */
    private val trackerDelegate: Tracker by lazy {
        val hiltEntryPoint = EntryPointAccessors.fromApplication(
            requireContext().applicationContext,
            LogEntryPoint::class.java
        )
        hiltEntryPoint.tracker
    }

    val viewModel: NoteSettingViewModel
        get() = viewModelDelegate

    val tracker: Tracker
        get() = trackerDelegate

    fun observeSubmitEvent() {
        viewLifecycleOwner.lifecycleScope.launchCoroutine {
            // collectLatest cancels handling of an earlier state when a newer one arrives, and the
            // else branch ignores any other LoadState.
            viewModel.noteStateFlow.collectLatest { state ->
                when (state) {
                    is LoadState.Loading -> showLoading(true)
                    is LoadState.Success -> {
                        dismissLoading()
                        (requireActivity() as ReviewNoteSettingActivity).result = true
                        // Sent before popBackStack so a listener registered under refreshNoteKey
                        // receives refresh set to true and can reload on return.
                        setFragmentResult(refreshNoteKey, bundleOf(Pair(refreshKey, true)))
                        findNavController().popBackStack()
                    }
                    is LoadState.Error -> {
                        dismissLoading()
                        Timber.d(state.exception)
                        Toast.makeText(
                            requireContext(),
                            R.string.review_note_network_fail,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    else -> Unit
                }
            }
        }
    }

    fun setLoading(loading: Boolean) {
        val activity = requireActivity() as ReviewNoteSettingActivity
        // The add screen has its own shimmer, and any other destination id falls back to the note
        // list shimmer.
        when (activity.currentDestinationId) {
            R.id.reviewNoteAddFragment -> {
                activity.binding.shimmerReviewNoteAdd.root.isVisible = loading
                if (loading) {
                    activity.binding.shimmerReviewNoteAdd.shimmerLayout.startShimmer()
                } else {
                    activity.binding.shimmerReviewNoteAdd.shimmerLayout.stopShimmer()
                }
            }

            else -> {
                activity.binding.shimmerNoteList.root.isVisible = loading
                if (loading) {
                    activity.binding.shimmerNoteList.shimmerLayout.startShimmer()
                } else {
                    activity.binding.shimmerNoteList.shimmerLayout.stopShimmer()
                }
            }
        }
    }
}
