/*
 * Shows a three-page camera tutorial in a fixed bottom sheet that the user can leave only through
 * the last page's done button. The dialog is built expanded, undraggable and non-cancelable, and
 * onStart sizes the sheet to the screen height minus a margin. In onViewCreated, a page-change
 * callback toggles the prev and next buttons and updates the dot indicator. PagerAdapter binds
 * each Page's Lottie animation, texts and done button, and the button's shared listener dismisses
 * the fragment.
 */
package com.tortario.qanda.baseapp.camera

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tortario.qanda.baseapp.R
import com.tortario.qanda.baseapp.databinding.DialogOnboardingBinding
import com.tortario.qanda.baseapp.databinding.LayoutOnboardingContentBinding
import com.tortario.qanda.baseapp.ui.DotSelectRunnable
import com.tortario.qanda.baseapp.util.getScreenHeight
import com.tortario.qanda.core.app.viewBinding

class QnaQuestionOnboardingBottomSheetDialogFragment : BottomSheetDialogFragment() {
    private val binding by viewBinding(DialogOnboardingBinding::bind)
    /**
     * Throws IllegalStateException when the pager holds no PagerAdapter, so it works only after
     * setAdapter in onViewCreated.
     */
    private val pagerAdapter get() = binding.pager.adapter as? PagerAdapter ?: error("Invalid adapter")

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(BottomSheetShowListener(dialog))
        dialog.behavior.apply {
            // Opens fully expanded and, with skipCollapsed set and dragging off, cannot be dragged
            // into another state.
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
            isDraggable = false
        }
        // Neither back press nor an outside touch closes the sheet; only the done button's dismiss
        // does.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_onboarding, container, false)
    }

    override fun onStart() {
        super.onStart()

        val sheetDialog = dialog as? BottomSheetDialog
        val bottomSheet = sheetDialog?.findViewById<FrameLayout>(MaterialR.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val lp = bottomSheet.layoutParams as ViewGroup.LayoutParams
            // Caps the sheet below full screen height; e.g. a 2000 px screen with a 36 px margin
            // dimension gives 1964 px.
            lp.height =
                getScreenHeight(requireContext()) - bottomSheet.resources.getDimension(R.dimen.margin_36).toInt()
            bottomSheet.layoutParams = lp
        }
        dialog?.window?.setDimAmount(0.3f)
    }

    override fun onStop() {
        super.onStop()
        // Clear the dialog's window animations
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            dialog?.window?.setWindowAnimations(-1)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(i: Int) {
                binding.prev.isVisible = i > 0
                // With three pages, page 0 hides prev, page 2 hides next, and page 1 shows both.
                binding.next.isVisible = i < pagerAdapter.itemCount - 1

                // Posted, so the indicator update runs later on the indicator's message queue
                // rather than inside the callback.
                binding.indicator.post(DotSelectRunnable(i, binding.indicator))
            }
        })
        binding.pager.setAdapter(
            PagerAdapter(
                listOf(
                    Page(
                        lottieId = R.raw.anim_onboarding_1,
                        lottieFrame = 106 to 151,
                        title = R.string.camera_tutorial_title_pages_1,
                        desc = R.string.camera_tutorial_content_pages_1
                    ),
                    Page(
                        lottieId = R.raw.anim_onboarding_2,
                        lottieFrame = 120 to 151,
                        title = R.string.camera_tutorial_title_pages_2,
                        desc = R.string.camera_tutorial_contents_pages_2
                    ),
                    Page(
                        lottieId = R.raw.anim_onboarding_3,
                        lottieFrame = 120 to 162,
                        title = R.string.camera_tutorial_title_pages_3,
                        desc = R.string.camera_tutorial_contents_pages_3
                    ),
                )
            ) {
                // Called by the done button; allowing state loss lets the dismissal go ahead even
                // after state has been saved.
                dismissAllowingStateLoss()
            })
        binding.prev.setOnClickListener {
            binding.pager.currentItem -= 1
        }
        binding.next.setOnClickListener {
            binding.pager.currentItem += 1
        }
        // Sized from the adapter so the indicator has one dot per page.
        binding.indicator.setCount(pagerAdapter.itemCount)
    }

    /**
     * lottieFrame holds the first and last frame of the range played after the animation's first
     * repeat; title and desc are string resource ids.
     */
    data class Page(
        val lottieId: Int,
        val lottieFrame: Pair<Int, Int>,
        val title: Int,
        val desc: Int
    )

    class PagerAdapter(private val pages: List<Page>, val listener: () -> Unit) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_onboarding_content, parent, false)
            // Every holder gets the same listener, so any done button triggers the same dismissal.
            return ViewHolder(LayoutOnboardingContentBinding.bind(view), listener)
        }

        override fun onBindViewHolder(
            viewHolder: RecyclerView.ViewHolder,
            i: Int
        ) {
            val holder = viewHolder as ViewHolder
            val page = pages[i]
            holder.binding.apply {
                lottie.setAnimation(page.lottieId)
                // Holders are recycled, so listeners left from a page bound earlier are removed
                // first.
                lottie.removeAllAnimatorListeners()
                lottie.addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationRepeat(animation: Animator) {
                        // On the first repeat, playback narrows to the page's range, e.g. frames
                        // 106 to 151 on the first page, and the listener removes itself so this
                        // happens once per bind.
                        lottie.setMinAndMaxFrame(page.lottieFrame.first, page.lottieFrame.second)
                        lottie.removeAllAnimatorListeners()
                    }
                })
                title.setText(page.title)
                desc.setText(page.desc)
                // Done shows only on the last page: with 3 items, only position 2 equals 3 - 1.
                done.isVisible = holder.bindingAdapterPosition == (holder.bindingAdapter?.itemCount ?: 0) - 1
            }
        }

        override fun getItemCount(): Int {
            return pages.size
        }

        class ViewHolder(
            val binding: LayoutOnboardingContentBinding,
            val listener: () -> Unit
        ) : RecyclerView.ViewHolder(binding.root) {
            init {
                binding.done.setOnClickListener {
                    listener()
                }
            }
        }
    }

    companion object
}
