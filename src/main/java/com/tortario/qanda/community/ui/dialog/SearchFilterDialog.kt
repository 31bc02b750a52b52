/*
 * Shows a bottom-sheet dialog where the user picks search categories as chips, backed by the
 * activity-scoped SearchViewModel. Chip items come from viewModel.buildChipItems in a coroutine
 * and are applied to the views on the main thread. Reset restores the chips' checked state from
 * that data, and each chip click recomputes whether the selection differs from it. Apply hands the
 * selection to the view model, posts a "filterResult" fragment result and dismisses. The binding
 * exists only from onCreateView to onDestroyView, where the layout listener added in onViewCreated
 * is removed.
 */
package com.tortario.qanda.community.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.chip.Chip
import com.tortario.qanda.community.databinding.DialogSearchFilterBinding
import com.tortario.qanda.community.ui.ExceptionHandler
import com.tortario.qanda.community.ui.viewmodel.SearchViewModel
import com.tortario.qanda.community.ui.widget.CategoryChipView
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.log.tracker.Tracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class SearchFilterDialog : Hilt_SearchFilterDialog() {

    @Inject
    lateinit var tracker: Tracker

    private val viewModel by activityViewModels<SearchViewModel>()

    private var binding: DialogSearchFilterBinding? = null
    /**
     * requireNotNull throws IllegalArgumentException when this is read while binding is null, such
     * as from a coroutine that finishes after onDestroyView.
     */
    val requireBinding get() = requireNotNull(binding)

    /**
     * A single instance is kept so that the same object added in onViewCreated can be removed in
     * onDestroyView.
     */
    private val layoutChangeListener = SearchFilterLayoutChangeListener(this)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws ClassCastException if the superclass returns a dialog other than a
        // BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(SearchFilterShowListener(this))

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogSearchFilterBinding.inflate(inflater, container, false)

        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The listener must be removed before binding is cleared, because requireBinding fails
        // after that.
        with(requireBinding) {
            scrollView.removeOnLayoutChangeListener(layoutChangeListener)
            this@SearchFilterDialog.binding = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With false, setItems builds the chips from scratch instead of only updating checked
        // states.
        initView(restoreSelection = false)

        // Setup views,
        with(requireBinding) {
            scrollView.setOnScrollChangeListener { _, _, _, _, _ ->
                applyButton.isActivated = scrollView.canScrollVertically(1)
            }
            scrollView.addOnLayoutChangeListener(layoutChangeListener)

            resetButton.setOnClickListener {
                initView(restoreSelection = true)
            }
            applyButton.setOnClickListener {
                viewModel.applyCategoryFilter(categoryChips.selectedItems)
                // The search result listens on "filterResult" and lists the posts again with the grades.
                setFragmentResult("filterResult", bundleOf("refresh" to true))
                dismiss()
            }
            categoryChips.setOnClickListener(object : CategoryChipView.ClickListener {
                override fun onItemClick(item: CategoryChipView.Item) {
                    launchCoroutine(lifecycleScope) {
                        // Items built with true give the baseline selection; reset is enabled only
                        // when it differs, e.g. baseline [1, 3] with current [1] enables it.
                        val items = viewModel.buildChipItems(true)
                        val defaultSelected = items.filter { it.isSelected }.map { it.id }

                        // Switching to Main makes the view updates run on the main thread,
                        // whatever dispatcher launchCoroutine uses.
                        withContext(Dispatchers.Main) {
                            with(requireBinding) {
                                resetButton.isEnabled =
                                    defaultSelected != categoryChips.selectedItems
                            }
                        }
                    }
                }
            })
        }
    }

    private fun initView(restoreSelection: Boolean) {
        launchCoroutine(lifecycleScope) {
            try {
                val items = viewModel.buildChipItems(restoreSelection)
                withContext(Dispatchers.Main) {
                    if (restoreSelection) {
                        // Keep the existing chips and only restore their checked state
                        val categoryChips = requireBinding.categoryChips
                        // Chips are matched to items by position, so the group must hold no more
                        // Chip children than items, or items[index] throws.
                        categoryChips.children.forEachIndexed { index, child ->
                            if (child is Chip) {
                                child.isChecked = items[index].isSelected
                            }
                        }
                        // Assigning items after setting checked states updates the view's data
                        // without rebuilding the chips.
                        categoryChips.items = items
                    } else {
                        requireBinding.categoryChips.setItems(items)
                    }
                }
            } catch (e: Exception) {
                // If the fragment is detached by the time of the failure, context is null and the
                // exception goes unreported.
                this@SearchFilterDialog.context?.let {
                    ExceptionHandler.handleException(it, e)
                }
            }
        }
    }

    companion object
}
