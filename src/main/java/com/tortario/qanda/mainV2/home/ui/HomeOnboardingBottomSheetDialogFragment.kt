/*
 * Full-height bottom sheet that pages through onboarding pages read from the fragment arguments,
 * each with a title, text and image, with a tab layout kept in step with the pager. The sheet
 * cannot be dragged or closed by an outside tap, and one button moves forward a page at a time
 * until the last page, where it dismisses the sheet. Every dismissal reports to onDismissCallback
 * before the framework handles it, and the screen reports itself to screen logging under the home
 * onboarding name.
 */
package com.tortario.qanda.mainV2.home.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.core.app.viewBinding
import com.tortario.qanda.databinding.HomeDialogOnboardingBinding
import com.tortario.qanda.databinding.LayoutHomeOnboardingContentsBinding
import com.tortario.qanda.log.screen.HomeScreenName
import com.tortario.qanda.log.screen.LogScreen
import com.tortario.qanda.log.screen.ScreenName
import com.tortario.qanda.mainV2.home.model.HomeOnboardingPage

class HomeOnboardingBottomSheetDialogFragment : BottomSheetDialogFragment(), LogScreen {

    private val binding: HomeDialogOnboardingBinding by viewBinding(HomeDialogOnboardingBinding::bind)

    /**
     * Set by the host and invoked from onDismiss; as a plain property it is not restored when the
     * fragment is recreated.
     */
    var onDismissCallback: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Not draggable plus the expanded state keeps the sheet fully open; with outside-tap
        // cancel off, back and the button remain ways to close it.
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            // Replaces the sheet container's background once the dialog is shown.
            setOnShowListener(BottomSheetShowListener(this))
            behavior.apply {
                isDraggable = false
                state = BottomSheetBehavior.STATE_EXPANDED
            }
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.home_dialog_onboarding, container, false)
    }

    /**
     * Runs before super on every dismissal path: the last-page button, back, or the
     * missing-arguments case in onViewCreated.
     */
    override fun onDismiss(dialog: DialogInterface) {
        onDismissCallback?.invoke()
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Pages must be stored under ARG_PAGES as a Serializable List; a missing argument or
        // another type gives null and the sheet dismisses itself without building the pager. The
        // cast checks only that the value is a List, not its element type.
        val pages = arguments?.getSerializable(ARG_PAGES) as? List<HomeOnboardingPage>
        if (pages == null) {
            dismissAllowingStateLoss()
            return
        }

        // The label follows the pager's current item rather than the position argument, and
        // pagerAdapter reads the adapter at call time, relying on the adapter assigned below. With
        // 3 pages, items 0 and 1 show next and item 2 shows start.
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (binding.pager.currentItem == pagerAdapter.itemCount - 1) {
                    binding.button.setText(R.string.start)
                } else {
                    binding.button.setText(R.string.next)
                }
            }
        })

        binding.button.setOnClickListener {
            // On the last page the button dismisses; on any other page it moves one page forward
            // with animation.
            if (binding.pager.currentItem == pagerAdapter.itemCount - 1) {
                dismiss()
            } else {
                binding.pager.setCurrentItem(binding.pager.currentItem + 1, true)
            }
        }

        binding.pager.adapter = HomeOnboardingPagerAdapter(pages)

        // The empty configuration block gives tabs no text or icon; the mediator only keeps one
        // tab per page in step with the pager.
        TabLayoutMediator(
            binding.tabLayout,
            binding.pager
        ) { _, _ -> }.attach()
    }

    /**
     * Throws IllegalStateException when the pager has no adapter or one of another class.
     */
    private val pagerAdapter: HomeOnboardingPagerAdapter
        get() = binding.pager.adapter as? HomeOnboardingPagerAdapter ?: throw IllegalStateException(
            "Invalid adapter"
        )

    class HomeOnboardingPagerAdapter(
        val pages: List<HomeOnboardingPage>
    ) : RecyclerView.Adapter<HomeOnboardingPagerAdapter.ViewHolder>() {

        override fun getItemCount(): Int = pages.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutHomeOnboardingContentsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = pages[position]

            holder.binding.apply {
                contents.text = item.contents
                title.text = item.title
                image.loadImage(item.image)
            }
        }

        class ViewHolder(val binding: LayoutHomeOnboardingContentsBinding) :
            RecyclerView.ViewHolder(binding.root)
    }

    /**
     * Reported under the home onboarding screen name with no event parameters or user properties,
     * and always loggable.
     */
    override fun getScreenName(): ScreenName {
        return HomeScreenName.HomeOnboardingScreenName
    }

    override fun getEventParams(): Array<Pair<String, Any>> {
        return emptyArray()
    }

    override fun getUserProperties(): Array<Pair<String, Any>> {
        return emptyArray()
    }

    override fun isLoggable(): Boolean = true

    companion object {

        /**
         * Argument key the caller must store the page list under.
         */
        private const val ARG_PAGES: String = "pages"
    }
}
