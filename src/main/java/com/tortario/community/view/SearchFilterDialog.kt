/*
 * Bottom sheet for choosing grade filters for a search, backed by a SearchViewModel scoped to the
 * host activity. On creation it loads the grade items from the view model's repository off the
 * main thread and fills the chip view with them. Reset reloads the grades with isReset true and
 * only updates the chips' checked states. Apply logs each selected grade, saves the selection as
 * ints, posts a "filterResult" fragment result and dismisses. A bottom shadow shows while the
 * scroll view can still scroll down, and the reset button is enabled only while the chip selection
 * differs from the repository's reset selection.
 */
package com.tortario.community.view

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import base.BaseBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tortario.community.R
import com.tortario.community.exception.ExceptionHandler
import com.tortario.community.util.CommunityLog
import com.tortario.community.viewModel.SearchViewModel
import com.tortario.community.widget.CategoryChipView
import com.tortario.qanda.baseapp.ui.BottomSheetBackground
import databinding.SearchFilterBinding
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tracking.FirebaseTracker

class SearchFilterDialog : BaseBottomSheetDialogFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; getBinding throws
     * IllegalArgumentException at any other time.
     */
    private var binding: SearchFilterBinding? = null

    // Shows the bottom shadow while the scroll view can still scroll down
    private val onLayoutChangeListener = View.OnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
        updateBottomShadow(v)
    }

    @Inject
    lateinit var tracker: FirebaseTracker

    /**
     * Scoping the view model to the activity means every fragment that asks that activity for
     * SearchViewModel shares this instance and its repository.
     */
    private val viewModel by viewModels<SearchViewModel>(ownerProducer = { requireActivity() })

    private fun getBinding() =
        binding ?: throw IllegalArgumentException("Required value was null.")

    private fun updateBottomShadow(v: View) {
        // canScrollVertically(1) stays true while content remains below the visible area, so the
        // shadow hides at the bottom or when everything fits.
        getBinding().bottomShadow.isVisible = v.canScrollVertically(1)
    }

    private fun updateShadowOnScroll(
        binding: SearchFilterBinding,
        v: NestedScrollView?
    ) {
        // The scroll callback's view is nullable; on null the shadow is left as it was.
        v?.let {
            binding.bottomShadow.isVisible = it.canScrollVertically(1)
        }
    }

    private fun onResetClicked(it: View) {
        // Unlike the first load, this path keeps the existing chips and only changes which ones
        // are checked.
        initView(true)
    }

    private fun onApplyClicked(it: View) {
        // log selected grades ("-10" stands for all grades)
        getBinding().categoryChipView.getSelectedItems().forEach {
            // One log event is sent per selected grade, so selecting three grades sends three
            // events.
            CommunityLog.SEARCH_GRADE_FILTER_COMPLETE
                .putExtra("grade", if (it == "-10") "all" else it)
                .logBy(tracker)
        }
        // save selectedGrades
        viewModel.searchDataRepository.saveSelectedGrades(
            getBinding().categoryChipView.getSelectedItems().map {
                // Every selected id must parse as an integer; "-10" is saved as -10.
                it.toInt()
            }
        )
        // Only Apply posts this result, so closing the sheet any other way sends nothing to the
        // "filterResult" listener.
        setFragmentResult("filterResult", bundleOf("refresh" to true))
        dismiss()
    }

    private fun initView(isReset: Boolean = false) {
        // The repository is read on Default, and the chip view is only changed after switching to
        // Main.
        lifecycleScope.launch(Dispatchers.Default) {
            try {
                val grades = viewModel.searchDataRepository.getGradeItems(isReset)
                withContext(Dispatchers.Main) {
                    if (isReset) {
                        getBinding().categoryChipView.setCheckedStates(grades)
                    } else {
                        getBinding().categoryChipView.setItems(grades)
                    }
                }
            } catch (e: Exception) {
                // Errors are passed to ExceptionHandler only while the fragment still has a
                // context; otherwise they are dropped.
                context?.let { ExceptionHandler.handleError(it, e) }
            }
        }
    }

    private fun setupBottomSheet(behavior: BottomSheetBehavior<FrameLayout>) {
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Making the peek height the full display height means the collapsed state is no shorter
        // than the screen.
        behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // When the user drags the sheet away, this dismisses the fragment as well, not
                // just the sheet.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // do nothing
            }
        })
    }

    fun onDialogShow(dialogInterface: DialogInterface?) {
        // The cast holds because onCreateDialog always returns a BottomSheetDialog.
        val sheetDialog = dialogInterface as BottomSheetDialog
        // This Material container FrameLayout holds the content, and the behavior and background
        // are attached to it.
        val sheet = sheetDialog.findViewById<FrameLayout>(
            com.google.android.material.R.id.design_bottom_sheet
        )
        if (sheet != null) {
            val behavior = BottomSheetBehavior.from(sheet)
            setupBottomSheet(behavior)
        }
        sheet?.background = BottomSheetBackground.create(sheet!!.context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // Setup waits for the show event because the sheet container is looked up from the
            // dialog at that point.
            setOnShowListener { onDialogShow(it) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate<SearchFilterBinding>(
            inflater,
            R.layout.dialog_search_filter,
            container,
            false
        )
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The layout listener is removed here while the binding still exists, which is why this
        // comes before nulling it.
        getBinding().scrollView.removeOnLayoutChangeListener(onLayoutChangeListener)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

        getBinding().apply {
            scrollView.setOnScrollChangeListener { v: NestedScrollView?, _: Int, _: Int, _: Int, _: Int ->
                updateShadowOnScroll(this, v)
            }
            // The layout listener catches size changes when chips arrive asynchronously and no
            // scroll event fires.
            scrollView.addOnLayoutChangeListener(onLayoutChangeListener)

            setCategoryChipViewListener()
            resetButton.setOnClickListener(this@SearchFilterDialog::onResetClicked)
            applyButton.setOnClickListener(this@SearchFilterDialog::onApplyClicked)
        }
    }

    private fun SearchFilterBinding.setCategoryChipViewListener() {
        // Every chip toggle triggers a recheck of whether reset should be enabled.
        categoryChipView.setOnClickListener(object : CategoryChipView.ItemSelectionListener {
            override fun onItemSelected(item: CategoryChipView.Item, checked: Boolean) {
                checkEnableResetButton()
            }
        })
    }

    private fun checkEnableResetButton() {
        lifecycleScope.launch(Dispatchers.Default) {
            val dataGrades = viewModel.searchDataRepository.getGradeItems(true)
                .filter { it.isSelected }
                .map { it.id }
            withContext(Dispatchers.Main) {
                // List equality depends on order: if the reset selection is ["-10"] and the chips'
                // selection is ["-10"], reset is disabled, but any other selection enables it.
                getBinding().resetButton.isEnabled = dataGrades != getBinding().categoryChipView.getSelectedItems()
            }
        }
    }

    companion object
}
