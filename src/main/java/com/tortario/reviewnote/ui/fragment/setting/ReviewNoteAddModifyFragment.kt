/*
 * Drives a settings screen for adding or editing a note's title and cover, using arguments from
 * the navigation Bundle. On view creation it seeds the view model's cache from those arguments if
 * no cache exists, and builds the adapter over that same cache object. The adapter's listener
 * writes each cover pick or title edit into the cache, re-evaluates the button, and rebinds every
 * row with a payload. A collector on the cover-list load state toggles loading, submits rows or
 * shows an error toast. That collector is launched before observeSubmitEvent and loadCoverList are
 * called.
 */
package com.tortario.reviewnote.ui.fragment.setting

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.domain.reviewNote.model.AddModifyViewType
import com.tortario.qanda.domain.reviewNote.model.CoverItemType
import com.tortario.qanda.ui.LoadState
import com.tortario.reviewnote.R
import com.tortario.reviewnote.databinding.FragReviewNoteAddModifyBinding
import com.tortario.reviewnote.ui.activity.ReviewNoteSettingActivity
import com.tortario.reviewnote.ui.adapter.ReviewNoteAddModifyAdapter
import kotlinx.coroutines.flow.collectLatest
import timber.log.Timber

class ReviewNoteAddModifyFragment :
    BaseSettingFragment<FragReviewNoteAddModifyBinding>(FragReviewNoteAddModifyBinding::inflate) {

    /**
     * Nullable so onDestroyView can drop it, and the listener can skip notifications once the view
     * is gone.
     */
    private var adapter: ReviewNoteAddModifyAdapter? = null

    private val args by navArgs<ReviewNoteAddModifyFragmentArgs>()

    /**
     * Enabled only for a non-blank title that differs from the arguments in title or cover; with
     * title "Math" and cover 3 passed in, an unchanged cache disables the button, picking cover 5
     * enables it, and a title of spaces disables it.
     */
    private fun updateButtonEnabled() {
        binding.button.isEnabled =
            if (viewModel.cache?.title != null && viewModel.cache?.title?.isNotBlank() == true) {
                viewModel.cache?.title != args.title
                        || viewModel.cache?.selectedItem != args.coverId
            } else {
                false
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val currentViewModel = viewModel

        // An existing cache is left untouched, so a cache the view model still holds when the view
        // is rebuilt is not reset to the arguments.
        if (currentViewModel.cache == null) {
            currentViewModel.cache = NoteSettingCache(args.coverId, title = args.title)
        }

        val modifyTitleEventListener = object : ReviewNoteAddModifyAdapter.EventListener {
            override fun onCoverSelected(coverId: Long) {
                viewModel.cache?.selectedItem = coverId
                updateButtonEnabled()
                // The cover id goes in as the payload for every row, letting the adapter refresh
                // only what changed instead of fully rebinding.
                adapter?.notifyItemRangeChanged(0, adapter!!.itemCount, coverId)

                // Only ADD and NORMAL produce a page name; any other type throws before tracking.
                val pageName =
                    when (args.coverItemType) {
                        CoverItemType.ADD -> "review_note_note_add_page"
                        CoverItemType.NORMAL -> "review_note_note_edit_page"
                        else -> throw IllegalStateException("check type")
                    }
                // For ADD with cover 7 this sends object "review_note_note_add_page_note" and
                // note_cover_id 7.
                tracker.track(
                    "select",
                    "object" to "${pageName}_note",
                    "note_cover_id" to coverId
                )
            }

            override fun onTitleChanged(title: String) {
                viewModel.cache?.title = title
                updateButtonEnabled()
                adapter?.notifyItemRangeChanged(0, adapter!!.itemCount, title)
            }
        }

        // The cache is non-null here because it was set above, and the adapter reads the same
        // instance the listener mutates.
        adapter = ReviewNoteAddModifyAdapter(modifyTitleEventListener, requireNotNull(viewModel.cache))
        binding.recyclerView.adapter = adapter

        binding.button.apply {
            when (args.coverItemType) {
                CoverItemType.ADD -> {
                    setText(R.string.res_0x7f130062_text_unittitle)
                }
                CoverItemType.NORMAL -> {
                    setText(R.string.text_modify)
                    val activity = requireActivity() as ReviewNoteSettingActivity
                    // Casts the host activity, so this screen must run inside
                    // ReviewNoteSettingActivity in NORMAL mode or a ClassCastException follows.
                    activity.supportActionBar?.title = getString(2132019046)
                }
                else -> {
                }
            }
            setOnClickListener(
                SettingClickListener(
                    this@ReviewNoteAddModifyFragment,
                    0
                )
            )
        }
        // Sets the initial state from the seeded cache before any user input arrives.
        updateButtonEnabled()

        // collect
        viewLifecycleOwner.lifecycleScope.launchCoroutine {
            // collectLatest cancels handling of an older state when a newer one is emitted.
            currentViewModel.coverListFlow.collectLatest {
                when (it) {
                    is LoadState.Loading -> {
                        setLoading(true)
                    }
                    is LoadState.Success -> {
                        val textContentList = it.data
                        if (args.coverItemType == CoverItemType.ADD) {
                            // The default is replaced only while the selection still equals the
                            // passed cover id, so a cover the user already picked is kept.
                            if (currentViewModel.cache?.selectedItem == args.coverId) {
                                // If the first LIST item holds covers with ids 11 and 12, 11 is
                                // selected; with no LIST item or no covers the selection becomes
                                // 0.
                                currentViewModel.cache?.selectedItem =
                                    textContentList.firstOrNull { contentItem ->
                                        contentItem.type == AddModifyViewType.LIST
                                    }?.content?.covers?.firstOrNull()?.id ?: 0L
                            }
                        }
                        // Submitted after the selection is adjusted, so rows bind against the
                        // updated cache.
                        adapter?.submitList(textContentList)
                        setLoading(false)
                    }
                    is LoadState.Error -> {
                        // Errors are logged, loading is cleared and a short toast is shown, while
                        // the existing list stays as it was.
                        Timber.d(it.error)
                        setLoading(false)
                        Toast.makeText(
                            requireContext(),
                            R.string.res_0x7f1301ae_err_network,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    else -> {
                    }
                }
            }
        }

        observeSubmitEvent()
        currentViewModel.loadCoverList()
    }

    companion object {
        const val defaultIndex = 0
    }
}
