/*
 * Shows a tablet dialog that pages horizontally through advertising notices decoded from a JSON
 * string argument, and dismisses itself at once when there are none. The fragment wires the notice
 * list into its view model and a pager adapter, and the view model drives auto-scroll, link-click
 * logging and close, toast and dismiss events that this fragment observes. On dismissal it runs
 * the caller's callback, logs an outside dismissal unless a notice was tapped, and asks the main
 * activity's view model to reload.
 */
package com.tortario.qanda.presenetation.mainV2.dialog.notice.tablet

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.common.base.fragment.BaseBindingDialogFragment
import app.common.base.util.openUrl
import app.common.feature.databinding.NoticeDialogTabletFragmentBinding
import app.common.feature.presentation.home.dialog.notice.NoticeDialogTabletViewModel
import app.common.feature.presentation.home.dialog.notice.NoticePagerAdapter
import app.common.feature.presentation.home.dialog.notice.tablet.NoticeCloseObserver
import app.common.feature.presentation.home.dialog.notice.tablet.NoticeDialogKeyListener
import app.common.feature.presentation.home.dialog.notice.tablet.NoticeDialogStartRunnable
import app.common.feature.presentation.home.dialog.notice.tablet.NoticeDismissObserver
import app.common.feature.presentation.home.dialog.notice.tablet.NoticeListTypeToken
import app.common.feature.presentation.home.dialog.notice.tablet.NoticePageChangeCallback
import app.common.feature.presentation.home.dialog.notice.tablet.NoticeToastObserver
import com.google.gson.Gson
import com.tortario.baseapp.smoothScrollTo
import com.tortario.baseapp.viewBinding
import com.tortario.domain.entity.notice.AdNotice
import com.tortario.qanda.R
import com.tortario.qanda.presenetation.mainV2.MainActivityV2
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NoticeDialogTabletFragment :
    BaseBindingDialogFragment<NoticeDialogTabletFragmentBinding>(R.layout.notice_dialog_tablet_fragment) {

    override val binding by viewBinding(NoticeDialogTabletFragmentBinding::bind)
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The owner is this fragment, so the view model lives and dies with this dialog rather than
     * the host activity.
     */
    val viewModel by viewModels<NoticeDialogTabletViewModel>(
        ownerProducer = { this },
        factoryProducer = { viewModelFactory }
    )

    /**
     * Decoded once on first access; a missing argument yields an empty list, while malformed JSON
     * makes Gson throw here.
     */
    val notice: List<AdNotice> by lazy {
        arguments?.getString("EXTRA_NOTICE")?.let {
            Gson().fromJson<List<AdNotice>>(it, NoticeListTypeToken().type)
        } ?: emptyList()
    }

    /**
     * Set only by newInstance and kept in a plain field rather than the arguments bundle, so it is
     * held by this instance alone.
     */
    var onDismiss: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            // Colour int 0 is fully transparent, so only the layout's own background shows.
            window?.setBackgroundDrawable(ColorDrawable(0))
            setOnKeyListener(NoticeDialogKeyListener(this@NoticeDialogTabletFragment))
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // The callback runs before the dismissal log and the reload request.
        onDismiss()
        // Closed without tapping a notice
        if (!viewModel.isNoticeClicked) viewModel.logDismiss("out_side_click")
        // A safe cast, so the reload is skipped when the host is not MainActivityV2.
        val activity = activity as? MainActivityV2
        activity?.viewModel?.requestReload()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val notices = notice
        // With an empty list nothing is bound or observed; dismissal still triggers onDismiss and
        // its reload.
        if (notices.isEmpty()) {
            dismiss()
            return
        }

        with(binding) {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@NoticeDialogTabletFragment.viewModel
        }
        viewModel.bindNotice(notice)

        val vp = binding.vpNotice
        // Taps that arrive during a fake drag, such as one started by smoothScrollTo, neither open
        // the link nor log a click.
        vp.adapter = NoticePagerAdapter(notice) { url ->
            // Ignore taps while the pager is being dragged programmatically
            if (!vp.isFakeDragging) {
                requireContext().openUrl(url)
                viewModel.logLinkClick()
            }
        }.apply {
            submitList(notice)
        }
        vp.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL)
        // Keeps up to three pages on each side of the current one built, so nearby notices are
        // ready before they scroll in.
        vp.offscreenPageLimit = 3
        vp.registerOnPageChangeCallback(NoticePageChangeCallback(this))

        if (viewModel.isAutoScrollEnabled) {
            // After half a second the view model's timer is stopped and the pager moves one page
            // forward, e.g. from page 0 to page 1.
            viewLifecycleOwner.lifecycleScope.launch {
                delay(500)
                viewModel.autoScrollTimer.stop()
                vp.smoothScrollTo(vp.currentItem + 1)
            }
        }

        // Posting defers the start runnable until the container has been laid out.
        binding.clNoticeContainer.post(NoticeDialogStartRunnable(this))

        // These observers use the fragment as lifecycle owner rather than viewLifecycleOwner.
        viewModel.closeEvent.observe(this, NoticeCloseObserver(this))
        viewModel.toastEvent.observe(this, NoticeToastObserver(this))
        viewModel.dismissEvent.observe(this, NoticeDismissObserver(this))
    }

    companion object {

        /**
         * Only the JSON string goes into the arguments bundle; the callback is assigned directly
         * to this instance.
         */
        fun newInstance(noticeJsonString: String, onDismiss: () -> Unit): NoticeDialogTabletFragment {
            return NoticeDialogTabletFragment().apply {
                arguments = bundleOf(
                    "EXTRA_NOTICE" to noticeJsonString
                )
                this.onDismiss = onDismiss
            }
        }
    }
}
