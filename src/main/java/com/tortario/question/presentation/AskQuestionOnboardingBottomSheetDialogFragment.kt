/*
 * Shows a three-page onboarding carousel in a full-height bottom sheet and calls postCompletion on
 * the activity-scoped view model once the sheet is dismissed. onCreateDialog sets up the sheet's
 * behaviour and background, onStart sets its height and the dim level, and onViewCreated installs
 * a ViewPager2 adapter built from pages() and wires the prev, next, close and indicator views.
 * Each page plays its Lottie animation once and then loops a frame range; only the last page shows
 * a done button, and done and close both call dismiss. getPageAdapter works only after
 * onViewCreated has set the adapter.
 */
package com.tortario.question.presentation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tortario.qanda.baseapp.ui.BottomSheetBackground
import com.tortario.question.R
import com.tortario.question.databinding.DialogOnboardingBinding
import com.tortario.question.databinding.ItemOnboardingPageBinding
import kotlin.math.max
import util.getDisplayHeight
import util.viewBinding

internal class AskQuestionOnboardingBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * Bound to the view returned by onCreateView, so it is usable only while that view exists.
     */
    private val binding by viewBinding(DialogOnboardingBinding::bind)
    /**
     * Scoped to the host activity, so the postCompletion call in onDismiss reaches a view model
     * shared beyond this fragment.
     */
    private val viewModelLazy: AskQuestionCallbackViewModel by activityViewModels()

    /**
     * lottieFrame holds the min and max frame that the animation loops between after its first
     * full play.
     */
    data class Page(
        @RawRes val lottieId: Int,
        val lottieFrame: Pair<Int, Int>,
        @StringRes val title: Int,
        @StringRes val desc: Int,
    )

    /**
     * The size of this list sets the adapter's itemCount, the indicator count and which page shows
     * the done button.
     */
    private fun pages() = listOf(
        Page(
            lottieId = R.raw.highlighter,
            lottieFrame = Pair(106, 151),
            title = R.string.ask_question_onboarding_title_1,
            desc = R.string.ask_question_onboarding_desc_1,
        ),
        Page(
            lottieId = R.raw.glasses,
            lottieFrame = Pair(120, 151),
            title = R.string.ask_question_onboarding_title_2,
            desc = R.string.ask_question_onboarding_desc_2,
        ),
        Page(
            lottieId = R.raw.search,
            lottieFrame = Pair(120, 162),
            title = R.string.ask_question_onboarding_title_3,
            desc = R.string.ask_question_onboarding_desc_3,
        ),
    )

    /**
     * Every holder gets the same onDone, which the fragment sets to dismiss.
     */
    private class PageAdapter(
        private val pages: List<Page>,
        private val onDone: () -> Unit,
    ) : RecyclerView.Adapter<PageAdapter.PageViewHolder>() {
        override fun getItemCount(): Int = pages.size

        override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
            holder.bind(pages[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
            val binding = ItemOnboardingPageBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return PageViewHolder(binding, onDone)
        }

        class PageViewHolder(
            private val binding: ItemOnboardingPageBinding,
            val onDone: () -> Unit,
        ) : RecyclerView.ViewHolder(binding.root) {
            /**
             * The listener is attached once, when the holder is created, so binding a recycled
             * holder to another page adds no second listener.
             */
            init {
                binding.done.setOnClickListener {
                    onDone()
                }
            }

            fun bind(page: Page) {
                // Holders are recycled, so the previous page's listener is removed first;
                // otherwise it would apply that page's frame range to this animation.
                binding.lottie.removeAllAnimatorListeners()
                binding.lottie.setAnimation(page.lottieId)
                binding.lottie.playAnimation()
                // After the first full run, keep looping only the page's frame range
                binding.lottie.addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationRepeat(animation: Animator) {
                        binding.lottie.setMinAndMaxFrame(page.lottieFrame.first, page.lottieFrame.second)
                        binding.lottie.playAnimation()
                    }
                })

                binding.title.setText(page.title)
                binding.desc.setText(page.desc)

                // Only the last position shows done; with three pages, positions 0 and 1 hide it
                // and position 2 shows it.
                binding.done.visibility = if (bindingAdapterPosition != (bindingAdapter?.itemCount
                        ?: 0) - 1
                ) GONE else VISIBLE
            }
        }
    }

    companion object {
        fun newInstance(): AskQuestionOnboardingBottomSheetDialogFragment {
            return AskQuestionOnboardingBottomSheetDialogFragment()
        }
    }

    /**
     * Throws IllegalStateException if called before onViewCreated sets a PageAdapter on the pager.
     */
    private fun getPageAdapter(): PageAdapter {
        return (binding.viewPager.adapter as? PageAdapter)
            ?: throw IllegalStateException("Invalid adapter")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The background is set on show because the sheet's container view is looked up from the
        // dialog.
        dialog.setOnShowListener {
            dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)?.let {
                it.background = BottomSheetBackground.create(it.context)
            }
        }
        val behavior = dialog.behavior
        // The sheet opens expanded and cannot be dragged or cancelled by back or by an outside
        // touch, so it closes only through dismiss calls.
        behavior.state = STATE_EXPANDED
        behavior.isHideable = true
        behavior.isDraggable = false
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    fun show(manager: FragmentManager) {
        // The class's canonical name serves as the fragment tag.
        show(manager, this::class.java.canonicalName)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.dialog_onboarding, container, false)

    override fun onStart() {
        super.onStart()

        (dialog as? BottomSheetDialog)?.findViewById<FrameLayout?>(com.google.android.material.R.id.design_bottom_sheet)?.let {
            // The height is the display height minus the top-margin dimension; a 2000 px display
            // with a 100 px margin gives a 1900 px sheet.
            it.layoutParams = it.layoutParams.apply {
                height = getDisplayHeight(requireContext()) -
                        it.resources.getDimension(R.dimen.ask_question_onboarding_top_margin).toInt()
            }
        }

        dialog?.window?.setDimAmount(0.3f)
    }

    override fun onStop() {
        super.onStop()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            dialog?.window?.setWindowAnimations(-1)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                binding.run {
                    // With three pages, position 0 hides prev, position 2 hides next, and position
                    // 1 shows both.
                    prev.isVisible = position > 0
                    next.isVisible = position < getPageAdapter().itemCount - 1
                    indicator.setSelectedIndex(position)
                }
            }
        })
        binding.run {
            // The adapter is set before indicator.setCount below, because getPageAdapter throws
            // until it is set.
            viewPager.adapter = PageAdapter(pages()) {
                dismiss()
            }
            prev.setOnClickListener {
                // max keeps the target at page 0 or above.
                viewPager.setCurrentItem(max(viewPager.currentItem - 1, 0), true)
            }
            next.setOnClickListener {
                viewPager.setCurrentItem((viewPager.currentItem + 1).coerceAtMost(getPageAdapter().itemCount), true)
            }
            close.setOnClickListener { dismiss() }
            indicator.setCount(getPageAdapter().itemCount)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Every dismiss path, close or done, ends here, so postCompletion follows the sheet
        // closing.
        viewModelLazy.postCompletion()
    }
}
