/*
 * Shows a bottom sheet where the user picks grade and topic chips to filter a community feed. It
 * saves the choices into the parent fragment's view model preferences, logs them, and signals the
 * parent through a fragment result. Chip items are loaded off the main thread from the view
 * model's repository and then bound on the main thread. After each load or chip tap, the current
 * selection is compared with the repository defaults to decide whether the reset button is
 * enabled. A shadow at the bottom is shown only while the scroll view still has content below.
 */
package com.tortario.community.view

import bundle.BundleUtils
import sheet.BaseBottomSheetDialogFragment
import toast.ToastHelper
import sheetres.SheetIds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tortario.community.exception.ExceptionHandler
import com.tortario.community.util.CommunityLog
import com.tortario.community.viewModel.MainCommunityViewModel
import com.tortario.community.widget.CategoryChipView
import com.tortario.qanda.baseapp.ui.BottomSheetBackground
import tracking.FirebaseTracker
import launcher.CoroutineLauncher
import databinding.CategoryFilterBinding
import communityres.Layouts
import communityres.Strings
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.app.Dialog
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import contextutil.ContextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

class CategoryFilterDialog : BaseBottomSheetDialogFragment() {

    @Inject
    lateinit var tracker: FirebaseTracker

    /**
     * Non-null only between onCreateView and onDestroyView; outside that window the binding getter
     * throws IllegalStateException.
     */
    private var _binding: CategoryFilterBinding? = null
    private val binding
        get() = checkNotNull(_binding)

    /**
     * The view model is scoped to the parent fragment, so this dialog must be shown as a child
     * fragment and shares the parent's filter state.
     */
    private val viewModel: MainCommunityViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The sheet view only exists once the dialog is shown, so expansion and the custom
        // background are applied in the show listener on every show.
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).also { dialog ->
            dialog.setOnShowListener { dialogInterface ->
                val sheetDialog = (dialogInterface as BottomSheetDialog)
                val bottomSheet = sheetDialog.findViewById<FrameLayout>(SheetIds.bottomSheet)
                bottomSheet?.let {
                    val behavior = BottomSheetBehavior.from(it)
                    setupBottomSheet(behavior)
                }

                bottomSheet?.background = BottomSheetBackground.create(bottomSheet!!.context)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = DataBindingUtil.inflate<CategoryFilterBinding>(inflater, Layouts.dialog_category_filter, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The layout listener reads binding, so it is removed before the binding is cleared.
        binding.nestedScrollView.removeOnLayoutChangeListener(layoutChangeListener)
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()

        binding.apply {
            // Hides the bottom shadow once the user has scrolled to the end, since direction 1
            // asks whether content remains below.
            nestedScrollView.setOnScrollChangeListener(
                NestedScrollView.OnScrollChangeListener { v,
                                                          scrollX,
                                                          scrollY,
                                                          oldScrollX,
                                                          oldScrollY, ->
                    if (v != null) {
                        bottomShadow.visibility =
                            if (v.canScrollVertically(1)) View.VISIBLE else View.GONE
                    }
                })
            // Layout changes also refresh the shadow, because loading chips changes the content
            // height without any scroll event.
            nestedScrollView.addOnLayoutChangeListener(layoutChangeListener)

            resetButton.setOnClickListener {
                // Reset restores the repository defaults by updating checked states on the
                // existing chips.
                initView(reset = true)
            }

            applyButton.setOnClickListener {
                binding.gradeChips.selectedItems.forEach { grade ->
                    // "-10" is the id of the "all grades" chip
                    CommunityLog.FEED_FILTER_COMPLETE
                        .putExtra("grade", if (grade == "-10") "all" else grade)
                        .logBy(tracker)
                }

                binding.topicChips.selectedItemsText.forEach { topic ->
                    CommunityLog.FEED_FILTER_COMPLETE
                        .putExtra("topic_name", topic)
                        .logBy(tracker)
                }

                // Grade ids are stored as Ints, so every selected grade id must parse as an
                // integer or toInt throws; topic ids are stored unchanged.
                viewModel.communityPreference.apply {
                    setGradeIds(binding.gradeChips.selectedItems.map { it.toInt() })
                    setTopicIds(binding.topicChips.selectedItems)
                }

                ToastHelper.showToast(
                    this@CategoryFilterDialog,
                    ContextUtils.getString(it.context, Strings.lbl_community_filter_applied)
                )

                // Sent before dismiss under the key "filterResult" with refresh set to true, for
                // any listener registered for that key.
                setFragmentResult("filterResult", BundleUtils.createBundle("refresh" to true))

                dismiss()
            }

            gradeChips.setOnClickListener(object : CategoryChipView.ItemSelectionListener {
                override fun onItemSelected(
                    item: CategoryChipView.Item,
                    isSelected: Boolean,
                ) {
                    checkEnableResetButton()
                }
            })
            topicChips.setOnClickListener(object : CategoryChipView.ItemSelectionListener {
                override fun onItemSelected(
                    item: CategoryChipView.Item,
                    isSelected: Boolean,
                ) {
                    checkEnableResetButton()
                }
            })
        }
    }

    /**
     * Enabled only when the selection differs from the defaults, for example default grades
     * ["-10"] versus selected ["3"]; lists are compared in order, so the same ids in another order
     * also count as different.
     */
    private fun checkEnableResetButton() {
        CoroutineLauncher.launch(lifecycleScope, Dispatchers.Default) {
            // Default selections, compared with what is currently selected
            val gradeList = viewModel.subjectTopicRepo.getGradeItems(true).filter { it.isSelected }
                .map { it.id }
            val topicList = viewModel.subjectTopicRepo.getTopicItems(true).filter { it.isSelected }
                .map { it.id }

            // Chip views and the button may only be touched on the main thread, so the comparison
            // runs after switching back.
            withContext(Dispatchers.Main) {
                binding.resetButton.isEnabled =
                    gradeList != binding.gradeChips.selectedItems || topicList != binding.topicChips.selectedItems
            }
        }
    }

    private fun initView(reset: Boolean = false) {
        CoroutineLauncher.launch(lifecycleScope, Dispatchers.Default) {
            try {
                // With reset false the current saved selection is loaded; with reset true the
                // defaults are loaded.
                val gradeList = viewModel.subjectTopicRepo.getGradeItems(reset)
                val topicList = viewModel.subjectTopicRepo.getTopicItems(reset)

                withContext(Dispatchers.Main) {
                    // A reset keeps the existing chips and changes only their checked states,
                    // while the first load creates the chips with setItems.
                    if (reset) {
                        binding.gradeChips.setCheckedStates(gradeList)
                        binding.topicChips.setCheckedStates(topicList)
                    } else {
                        binding.gradeChips.setItems(gradeList)
                        binding.topicChips.setItems(topicList)
                    }
                }

                // Runs after the chips are bound, so the comparison sees the new selection.
                checkEnableResetButton()
            } catch (e: Exception) {
                // Errors from loading or binding are reported only while the fragment is still
                // attached to a context.
                context?.let { ExceptionHandler.handleError(it, e) }
            }
        }
    }

    /**
     * Starts the sheet expanded and passes the full screen height in pixels, taken from the system
     * display metrics.
     */
    private fun setupBottomSheet(behavior: BottomSheetBehavior<FrameLayout>) {
        behavior.B0(BottomSheetBehavior.STATE_EXPANDED)
        behavior.x0(Resources.getSystem().displayMetrics.heightPixels)
        behavior.S(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Dragging the sheet fully away dismisses the fragment, so no hidden but still
                // attached dialog remains.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    this@CategoryFilterDialog.dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
        })
    }

    /**
     * Declared as a field so the same instance can be removed in onDestroyView.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
        binding.bottomShadow.visibility = if (v.canScrollVertically(1)) View.VISIBLE else View.GONE
    }

    companion object
}
