/*
 * Shows a bottom sheet that walks the user through three onboarding pages in a ViewPager2, each
 * with a Lottie animation, a title and a description. The page list feeds PageAdapter, whose
 * holders bind one Page each and show the Done button only on the last page. Done calls back into
 * the fragment, which dismisses itself; the sheet is otherwise not cancellable or draggable.
 * onViewCreated wires the page callback, adapter, prev/next buttons and page indicator, and the
 * pageAdapter getter reads that adapter back. onCreateDialog sets the sheet behaviour, the show
 * listener applies the background, and onStart sizes the sheet.
 */
package com.tortario.qanda.mainV2.home.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.BottomSheetBackground
import com.tortario.qanda.databinding.DialogOnboardingBinding
import com.tortario.qanda.databinding.OnboardingPageBinding
import extensions.getScreenHeight
import extensions.viewBindings

class QnaQuestionOnboardingBottomSheetDialogFragment : BottomSheetDialogFragment() {
    data class Page(
        @RawRes val lottieId: Int,
        val lottieFrame: Pair<Int, Int>,
        @StringRes val title: Int,
        @StringRes val desc: Int,
    )

    class PageAdapter(
        val pages: List<Page>,
        val listener: () -> Unit,
    ) : RecyclerView.Adapter<PageAdapter.PageViewHolder>() {
        class PageViewHolder(
            private val binding: OnboardingPageBinding,
            val listener: () -> Unit,
        ) : RecyclerView.ViewHolder(binding.root) {
            init {
                binding.done.setOnClickListener(::onDoneClicked)
            }

            private fun onDoneClicked(view: View) {
                listener.invoke()
            }

            fun bind(page: Page) = with(binding) {
                // Holders are recycled, so listeners from an earlier bind are removed first;
                // otherwise each rebind would stack another repeat listener.
                lavOnboardingPageImage.removeAllAnimatorListeners()
                lavOnboardingPageImage.setAnimation(page.lottieId)
                lavOnboardingPageImage.playAnimation()
                // The first run plays the whole animation; on each repeat the range is narrowed to
                // the page's frames and played again, e.g. the first page then loops frames 106 to
                // 151.
                lavOnboardingPageImage.addAnimatorListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationRepeat(animation: Animator?) {
                        binding.lavOnboardingPageImage.setMinAndMaxFrame(
                            page.lottieFrame.first,
                            page.lottieFrame.second,
                        )
                        binding.lavOnboardingPageImage.playAnimation()
                    }
                })
                tvOnboardingPageTitle.setText(page.title)
                tvOnboardingPageDescription.setText(page.desc)
                // With three pages only position 2 (3 - 1) shows Done.
                done.isVisible = bindingAdapterPosition == (bindingAdapter?.itemCount ?: 0) - 1
            }
        }

        override fun getItemCount(): Int {
            return pages.size
        }

        /**
         * Binds by position straight from pages, so the holder count and page order match the
         * list.
         */
        override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
            holder.bind(pages[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
            val binding = OnboardingPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PageViewHolder(binding, listener)
        }
    }

    companion object {
        fun newInstance(): QnaQuestionOnboardingBottomSheetDialogFragment {
            return QnaQuestionOnboardingBottomSheetDialogFragment()
        }
    }

    private val binding by viewBindings(DialogOnboardingBinding::bind)

    /**
     * A getter, so every read builds a new list; each Pair is the first and last Lottie frame
     * looped after the first full play.
     */
    val pages: List<Page>
        get() = listOf(
            Page(
                lottieId = R.raw.onboarding_step_1,
                lottieFrame = 106 to 151,
                title = R.string.onboarding_register_first_title,
                desc = R.string.onboarding_register_first_description,
            ),
            Page(
                lottieId = R.raw.onboarding_step_2,
                lottieFrame = 120 to 151,
                title = R.string.onboarding_register_second_title,
                desc = R.string.onboarding_register_second_description,
            ),
            Page(
                lottieId = R.raw.onboarding_step_3,
                lottieFrame = 120 to 162,
                title = R.string.onboarding_register_third_title,
                desc = R.string.onboarding_register_third_description,
            ),
        )

    /**
     * The sheet opens expanded and cannot be dragged, and with cancel and outside-touch cancel
     * turned off, the only close path in this class is dismiss() from the Done button.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // Runs on show, when the design_bottom_sheet view exists to receive the background.
            setOnShowListener { applyBottomSheetBackground(this) }

            behavior.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                isHideable = true
                isDraggable = false
            }
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    fun show(manager: FragmentManager) {
        // Uses the class's canonical name as the fragment tag.
        show(manager, QnaQuestionOnboardingBottomSheetDialogFragment::class.java.canonicalName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_onboarding, container, false)
    }

    /**
     * Sets the sheet height to the screen height minus the toolbar_height dimension, e.g. 2000 px
     * minus 168 px gives 1832 px, and dims the window behind to 30 percent.
     */
    override fun onStart() {
        super.onStart()
        val bottomSheet = dialog as? BottomSheetDialog

        bottomSheet?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            ?.let {
                val layoutParams = it.layoutParams
                layoutParams.height = requireContext().getScreenHeight() -
                    it.resources.getDimension(R.dimen.toolbar_height).toInt()
                it.layoutParams = layoutParams
            }

        dialog?.window?.setDimAmount(0.3f)
    }

    override fun onStop() {
        super.onStop()
        // On Android P and later, the window animations are reset each time the fragment stops.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            dialog?.window?.setWindowAnimations(-1)
        }
    }

    /**
     * The page callback reads pageAdapter, which only resolves once the adapter below is set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.vpOnboardingContainer.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // For three pages: position 0 hides Prev and shows Next, position 1 shows
                    // both, position 2 shows Prev and hides Next.
                    binding.prev.isVisible = position > 0
                    binding.next.isVisible = position < pageAdapter.itemCount - 1
                    binding.bptOnboardingPage.setPage(position)
                }
            },
        )
        // The lambda is handed to every holder, so Done on the last page dismisses this sheet.
        binding.vpOnboardingContainer.adapter = PageAdapter(pages) { dismiss() }
        binding.prev.setOnClickListener(::onPrevClicked)
        binding.next.setOnClickListener(::onNextClicked)
        // The indicator gets the page count once; onPageSelected then moves its current page.
        binding.bptOnboardingPage.setCount(pageAdapter.itemCount)
    }

    private fun applyBottomSheetBackground(dialog: BottomSheetDialog) {
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // The lookup can return null, in which case the default background stays.
        if (bottomSheet != null) {
            bottomSheet.background = BottomSheetBackground.create(bottomSheet.context)
        }
    }

    /**
     * Moves one page forward with a smooth scroll; Next is hidden on the last page by the page
     * callback.
     */
    private fun onNextClicked(view: View) {
        val newPage = (binding.vpOnboardingContainer.currentItem + 1).coerceAtMost(pageAdapter.itemCount)
        binding.vpOnboardingContainer.setCurrentItem(newPage, true)
    }

    private fun onPrevClicked(view: View) {
        // Clamped at 0, so Prev can never request a page before the first.
        val newPage = (binding.vpOnboardingContainer.currentItem - 1).coerceAtLeast(0)
        binding.vpOnboardingContainer.setCurrentItem(newPage, true)
    }

    /**
     * Throws IllegalStateException when the pager has no adapter or one of another type, so it
     * must only be read after onViewCreated sets the adapter.
     */
    private val pageAdapter: PageAdapter
        get() = (binding.vpOnboardingContainer.adapter as? PageAdapter)
            ?: error("Invalid adapter")
}
