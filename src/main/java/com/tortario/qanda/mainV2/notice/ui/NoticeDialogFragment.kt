/*
 * Shows a list of notices, taken from the fragment arguments, as horizontal pages in a bottom
 * sheet. Each page change is passed to the view model, which updates its state and buttons and
 * logs the view. The view model's index then moves the pager. Its dismiss and close events close
 * the sheet, and an optional one-time swipe animation hints that more pages exist. The page
 * callback is attached only between onStart and onStop.
 */
package com.tortario.qanda.mainV2.notice.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseBottomSheetDialogFragment
import com.tortario.qanda.baseapp.util.fakeSmoothSwipeAndReturn
import com.tortario.qanda.baseapp.util.openLink
import com.tortario.qanda.baseapp.util.setValueIfChanged
import com.tortario.qanda.core.app.viewBinding
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.databinding.NoticeDialogFragmentBinding
import com.tortario.qanda.domain.notice.model.HomeNotice
import com.tortario.qanda.mainV2.notice.model.HomeNoticeParcel
import com.tortario.qanda.mainV2.notice.model.toHomeNotice
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay

@AndroidEntryPoint(BaseBottomSheetDialogFragment::class)
class NoticeDialogFragment : Hilt_NoticeDialogFragment(R.layout.notice_dialog_fragment) {

    private val viewModel: NoticeDialogViewModel by viewModels()
    private val binding by viewBinding(NoticeDialogFragmentBinding::bind)

    /**
     * Converted from parcel form on first use. If the argument is missing, the list is empty and
     * onViewCreated dismisses at once.
     */
    private val notices: List<HomeNotice> by lazy {
        requireArguments()
            .getParcelableArrayList<HomeNoticeParcel>(EXTRA_NOTICE)
            ?.map { it.toHomeNotice() }
            ?: emptyList()
    }

    /**
     * Lazy so that one instance is reused and the unregister in onStop removes the same callback
     * that onStart added.
     */
    private val pageChangeCallback by lazy {
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (position != RecyclerView.NO_POSITION) {
                    viewModel.selectPosition(position)
                    // mutableHasNotices changes only when the view model has a list and the
                    // selected notice's hiddenAvailable is non-null; otherwise it keeps its value.
                    viewModel.notices?.get(position)
                        ?.hiddenAvailable
                        ?.let(viewModel.mutableHasNotices::setValueIfChanged)
                    viewModel.updateButtons(position)
                    viewModel.loggingView(position)
                }
            }
        }
    }

    /**
     * Set by the caller; the default does nothing.
     */
    var onDismissCallback: () -> Unit = {}

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, as the tablet dialog's does.
        onDismissCallback.invoke()
    }

    override fun onStart() {
        super.onStart()
        binding.noticePager.registerOnPageChangeCallback(pageChangeCallback)
    }

    override fun onStop() {
        super.onStop()
        binding.noticePager.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner

        // Returning here skips all later setup, including view model binding, adapter and
        // observers.
        if (notices.isEmpty()) {
            return dismiss()
        }

        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.rootLayout.clipToOutline = true
        viewModel.setNotices(notices)

        val dialogPager = binding.noticePager
        with(dialogPager) {
            // Clicks are ignored while the pager is fake-dragging, so a tap during the swipe hint
            // does not open a link.
            val adapter = NoticeDialogAdapter(notices) { url ->
                if (!isFakeDragging) {
                    requireContext().openLink(url)
                    viewModel.logCtaClick()
                }
            }
            adapter.submitList(notices)
            setAdapter(adapter)
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            offscreenPageLimit = 3
        }

        // Hint that the pager can be swiped when there is more than one notice
        if ((viewModel.notices?.size ?: 0) >= 2 && viewModel.noticeLocalRepository.needsDialogSwipe()) {
            viewLifecycleOwner.lifecycleScope.launchCoroutine {
                delay(500)
                viewModel.noticeLocalRepository.finishDialogSwipe()
                dialogPager.fakeSmoothSwipeAndReturn(dialogPager.currentItem + 1)
            }
        }

        viewModel.dismiss.observe(viewLifecycleOwner) { dismiss() }
        viewModel.close.observe(viewLifecycleOwner) { dismiss() }
        viewModel.index.observe(viewLifecycleOwner) { index ->
            if (!binding.noticePager.isFakeDragging) {
                binding.noticePager.setCurrentItem(index)
            }
        }
    }

    companion object {
        /**
         * Argument key holding the parcelable notice list.
         */
        private const val EXTRA_NOTICE = "EXTRA_NOTICE"
    }
}
