/*
 * Shows a tablet dialog that pages horizontally through the notices passed in the "EXTRA_NOTICE"
 * argument, and closes at once when there are none. The notice list goes to NoticeDialogViewModel.
 * The pager reports each selected page to the view model. Observers on the view model's dismiss,
 * close and index LiveData close the dialog or move the pager. With two or more notices, a
 * one-time swipe hint may play, and after layout the content height is capped at the screen
 * height.
 */
package com.tortario.qanda.mainV2.notice.ui

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseDialogFragment
import com.tortario.qanda.baseapp.util.fakeSmoothSwipeAndReturn
import com.tortario.qanda.baseapp.util.openLink
import com.tortario.qanda.baseapp.util.setValueIfChanged
import com.tortario.qanda.core.app.viewBinding
import com.tortario.qanda.databinding.NoticeDialogTabletFragmentBinding
import com.tortario.qanda.domain.notice.model.HomeNotice
import com.tortario.qanda.mainV2.notice.model.HomeNoticeParcel
import com.tortario.qanda.mainV2.notice.model.toHomeNotice
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseDialogFragment::class)
class NoticeDialogTabletFragment : Hilt_NoticeDialogTabletFragment<NoticeDialogTabletFragmentBinding>(R.layout.notice_dialog_tablet_fragment) {
    private val binding by viewBinding(NoticeDialogTabletFragmentBinding::bind)
    private val viewModel: NoticeDialogViewModel by viewModels()

    /**
     * Evaluated on first access in onViewCreated; a missing or null list becomes an empty list,
     * which makes the dialog dismiss itself.
     */
    private val notices: List<HomeNotice> by lazy {
        requireArguments().getParcelableArrayList<HomeNoticeParcel>("EXTRA_NOTICE")
            ?.map { it.toHomeNotice() } ?: emptyList()
    }

    /**
     * Runs after every dismissal, whether from back, an outside touch, an empty list or a view
     * model event.
     */
    var onDismissCallback: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        // A transparent window background means only the layout's own drawing is visible around
        // the content.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Returning here skips binding, pager setup and every observer, so nothing below runs for
        // an empty list.
        if (notices.isEmpty()) {
            dismiss()
            return
        }

        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        viewModel.setNotices(notices = notices)

        with(binding.noticePager) {
            val noticeAdapter: ListAdapter<HomeNotice, NoticeDialogViewHolder> = NoticeDialogAdapter(notices) { url ->
                if (!isFakeDragging) {
                    requireContext().openLink(url)
                    viewModel.logCtaClick()
                }
            }
            noticeAdapter.submitList(notices)
            adapter = noticeAdapter
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // Keeps up to three pages on each side of the current one attached, so nearby notices
            // are already laid out.
            offscreenPageLimit = 3

            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    if (position == RecyclerView.NO_POSITION) return

                    viewModel.selectPosition(position = position)
                    // Pushes the selected notice's hiddenAvailable into mutableHasNotices only
                    // when it differs from the current value.
                    viewModel.notices?.get(position)?.let { notice ->
                        viewModel.mutableHasNotices.setValueIfChanged(notice.hiddenAvailable)
                    }
                    viewModel.updateButtons(position = position)

                    viewModel.loggingView(position)
                }

            })

            // Despite the name, this holds the notice count, or 0 when the view model has no list.
            val hasModal = viewModel.notices?.size ?: 0 // 두개 이상 있는지
            if (hasModal >= 2) {
                // finishDialogSwipe runs before the swipe, after the 500 ms delay, so the hint is
                // marked done once started. If the view is destroyed during the delay, the
                // coroutine is cancelled and the hint stays pending.
                if (viewModel.noticeLocalRepository.needsDialogSwipe()) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        delay(500L)
                        viewModel.noticeLocalRepository.finishDialogSwipe()
                        // Fake-drags to the next page and back, e.g. from page 0 to 1 and back to
                        // 0, hinting that more notices exist.
                        this@with.fakeSmoothSwipeAndReturn(currentItem + 1)
                    }
                }
            }
        }

        // Posting waits for a layout pass so measuredHeight is real: 800 px content on a 1600 px
        // screen keeps WRAP_CONTENT, while 2400 px is fixed at 1600.
        binding.contentLayout.post {
            binding.contentLayout.layoutParams = binding.contentLayout.layoutParams.apply {
                val noticeContentHeight =
                    binding.contentLayout.measuredHeight
                val maxContentHeight =
                    resources.displayMetrics.heightPixels

                height = if (noticeContentHeight <= maxContentHeight) ViewGroup.LayoutParams.WRAP_CONTENT
                else maxContentHeight
            }
        }

        // The dismiss and close events both just dismiss the dialog, which also fires
        // onDismissCallback.
        viewModel.dismiss.observe(viewLifecycleOwner) {
            dismiss()
        }
        viewModel.close.observe(viewLifecycleOwner) {
            dismiss()
        }
        // Ignored during a fake drag so a view model index change cannot fight the swipe hint
        // animation.
        viewModel.index.observe(viewLifecycleOwner) { position ->
            if (!binding.noticePager.isFakeDragging) {
                binding.noticePager.setCurrentItem(position)
            }
        }
    }

    companion object
}
