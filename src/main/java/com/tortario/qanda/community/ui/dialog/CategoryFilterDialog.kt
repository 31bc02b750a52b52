/*
 * A bottom sheet where the user picks subject and grade filters for the community feed. It shares
 * a view model with its parent fragment. On start it loads the current selection into two chip
 * views. Chip taps and reset re-check whether the selection differs from the defaults, and apply
 * writes the choices to the view model, requests a fresh page and closes. Scrolling and layout
 * changes send scroll logs, and the binding exists only between onCreateView and onDestroyView.
 */
package com.tortario.qanda.community.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.b_2
import com.tortario.qanda.community.databinding.DialogCategoryFilterBinding
import com.tortario.qanda.community.ui.ExceptionHandler
import com.tortario.qanda.community.ui.viewmodel.MainCommunityViewModel
import com.tortario.qanda.community.ui.widget.CategoryChipView
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.log.screen.CommunityScreenName
import com.tortario.qanda.log.screen.LogScreen
import com.tortario.qanda.log.screen.ScreenName
import com.tortario.qanda.log.tracker.Tracker

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

@AndroidEntryPoint(b_2::class)
class CategoryFilterDialog : Hilt_CategoryFilterDialog(), LogScreen {
    override val screenName: ScreenName = CommunityScreenName.CommunityMainScreenName

    /**
     * The event and screen properties return the same screen_status pair, so events and screen
     * views from this dialog share one status.
     */
    override fun getEventProperties(): Array<Pair<String, Any>> {
        return arrayOf("screen_status" to "필터")
    }

    override fun getScreenProperties(): Array<Pair<String, Any>> {
        return arrayOf("screen_status" to "필터")
    }

    override val isScreenLoggable: Boolean = true

    @Inject lateinit var tracker: Tracker

    private var _binding: DialogCategoryFilterBinding? = null

    /**
     * Outside the view's lifetime this throws IllegalArgumentException instead of returning null.
     */
    private val binding: DialogCategoryFilterBinding
        get() = requireNotNull(_binding)

    // Shared with the parent fragment so the filter state is the one the feed uses.
    private val viewModel: MainCommunityViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Because layout changes also trigger the log, content that appears after the chips load is
     * logged even if the user never scrolls.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        binding.scrollView.sendScrollLog()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The callback goes on the sheet behavior once the dialog is shown, so dragging the sheet
        // fully down dismisses this fragment.
        dialog.setOnShowListener { dialogInterface ->
            (dialogInterface as BottomSheetDialog).behavior
                .addBottomSheetCallback(CategoryFilterBehaviorCallback(this))
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = DialogCategoryFilterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This must run before _binding is cleared, because after that the binding getter would
        // throw.
        binding.scrollView.removeOnLayoutChangeListener(layoutChangeListener)
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With false, the chips show the selection already held in the view model rather than the
        // defaults.
        initView(false)

        with(binding) {
            scrollView.setOnScrollChangeListener { _, _, _, _, _ -> scrollView.sendScrollLog() }
            scrollView.addOnLayoutChangeListener(layoutChangeListener)

            resetButton.setOnClickListener {
                initView(true)
            }
            applyButton.setOnClickListener {
                // Subject ids are written with true and grades with false. All of them are stored
                // before clearAndRequestPageState, so the new page request sees the full filter,
                // and the dialog closes only after that.
                lifecycleScope.launch {
                    binding.subjectChipView.selectedItems
                        .forEach { subjectId -> viewModel.setFilterState(true, subjectId) }
                    binding.gradeChipView.selectedItems
                        .forEach { grade -> viewModel.setFilterState(false, grade) }

                    viewModel.clearAndRequestPageState()
                    dismiss()
                }
            }

            subjectChipView.setOnClickListener(object : CategoryChipView.ClickListener {
                override fun onClick(item: CategoryChipView.Item, selected: Boolean) {
                    checkEnableResetButton()
                }
            })
            gradeChipView.setOnClickListener(object : CategoryChipView.ClickListener {
                override fun onClick(item: CategoryChipView.Item, selected: Boolean) {
                    checkEnableResetButton()
                }
            })
        }
    }

    /** Fills the chips; with [reset] the default selection is restored instead of the current one. */
    private fun initView(reset: Boolean) {
        // Errors from loading go to ExceptionHandler only while the fragment still has a context.
        // If it has been detached, the error is dropped silently.
        lifecycleScope.launchCoroutine {
            try {
                val subjectFilterItems = viewModel.getSubjectFilterItems(reset)
                val gradeFilterItems = viewModel.getGradeItems(reset)

                if (reset) {
                    binding.subjectChipView.bind(subjectFilterItems)
                    binding.gradeChipView.bind(gradeFilterItems)
                } else {
                    binding.subjectChipView.setItems(subjectFilterItems)
                    binding.gradeChipView.setItems(gradeFilterItems)
                }

                checkEnableResetButton()
            } catch (e: Exception) {
                context?.let {
                    ExceptionHandler.handleThrowable(it, e)
                }
            }
        }
    }

    /**
     * Reset is enabled only when the current selection differs from the default one that reset
     * would restore. For example, if the default subjects are [1] and the chips hold [1, 3], the
     * lists differ and reset is enabled. The lists are compared element by element, so the same
     * ids in a different order also count as a change.
     */
    private fun checkEnableResetButton() {
        lifecycleScope.launchCoroutine {
            val initialSelectedSubjectIds = viewModel.getSubjectFilterItems(true)
                .filter { it.isSelected }
                .map { it.id }

            val initialSelectedGrades = viewModel.getGradeItems(true)
                .filter { it.isSelected }
                .map { it.id }

            val curSelectedSubjectIds = binding.subjectChipView.selectedItems
            val curSelectedGradeIds = binding.gradeChipView.selectedItems

            binding.resetButton.isEnabled =
                initialSelectedSubjectIds != curSelectedSubjectIds || initialSelectedGrades != curSelectedGradeIds
        }
    }

    companion object
}
