/*
 * Shows a list of ad notices in a swipeable bottom sheet and reports views, clicks and closes
 * through NoticeViewModel. The notices arrive as a JSON string in the arguments, which newInstance
 * stores and the lazy notice property decodes. onViewCreated dismisses at once when there is
 * nothing to show; otherwise it wires the pager, an optional automatic first slide, a sheet-drag
 * callback and the view model's events. The back key and any other dismissal both pass through the
 * view model for tracking, and every dismissal asks a hosting MainActivityV2 to reload.
 */
package com.tortario.qanda.presenetation.mainV2.dialog.notice

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.module.common.util.openDeepLinkUri
import app.module.common.view.BaseBottomSheetDialogFragment
import app.module.qanda.presentation.main.dialog.notice.NoticeAdapter
import app.module.qanda.presentation.main.dialog.notice.NoticeViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tortario.baseapp.tools.smoothScrollToItem
import com.tortario.baseapp.tools.viewBinding
import com.tortario.domain.entity.notice.AdNotice
import com.tortario.qanda.R
import com.tortario.qanda.databinding.NoticeDialogFragmentBinding
import com.tortario.qanda.presenetation.mainV2.MainActivityV2
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NoticeDialogFragment : BaseBottomSheetDialogFragment(R.layout.notice_dialog_fragment) {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel by viewModels<NoticeViewModel> { viewModelFactory }
    private val binding by viewBinding(NoticeDialogFragmentBinding::bind)

    /**
     * Decoded once, on first access. A missing argument, or JSON that Gson reads as null, gives an
     * empty list, which makes onViewCreated dismiss the sheet.
     */
    private val notice: List<AdNotice> by lazy {
        arguments?.getString(EXTRA_NOTICE)?.let { json ->
            Gson().fromJson<List<AdNotice>>(json, object : TypeToken<List<AdNotice>>() {}.type)
        } ?: emptyList()
    }

    companion object {
        private const val EXTRA_NOTICE = "EXTRA_NOTICE"

        fun newInstance(noticeJsonString: String): NoticeDialogFragment {
            val target = NoticeDialogFragment()
            target.arguments = bundleOf(EXTRA_NOTICE to noticeJsonString)
            return target
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnKeyListener(this@NoticeDialogFragment::onKeyListener)
        }
    }

    /**
     * The back key reports closeClick before dismissing and returns true to consume the event.
     * Other keys return false, so the dialog handles them as usual.
     */
    private fun onKeyListener(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return when {
            keyCode == KeyEvent.KEYCODE_BACK -> {
                viewModel.closeClick()
                dialog?.dismiss()
                true
            }
            else -> false
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // A dismissal that follows a CTA click is not reported as a close. Any other dismissal is
        // tracked with the out_side_click action.
        if (!viewModel.onCtaClick) {
            viewModel.trackAdPopupClose(action = "out_side_click")
        }
        (activity as? MainActivityV2)?.viewModel?.requestReload()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs before any binding is set up, so an empty list never reaches the adapter or
        // the pager.
        if (notice.isEmpty()) {
            dismiss()
            return
        }

        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.flayContainer.clipToOutline = true

        viewModel.setActiveNotice(notice)

        // The click handler opens the notice's URL and then tracks the CTA click.
        val adapter = NoticeAdapter(notice) { url ->
            // Ignore clicks while the pager is being scrolled automatically
            if (!binding.vpNotice.isFakeDragging) {
                requireContext().openDeepLinkUri(url)
                viewModel.trackAdPopupCtaClick()
            }
        }.apply {
            submitList(notice)
        }
        binding.vpNotice.adapter = adapter
        binding.vpNotice.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // ViewPager2 keeps three pages on each side of the current one laid out.
        binding.vpNotice.offscreenPageLimit = 3
        binding.vpNotice.registerOnPageChangeCallback(onPageChangeCallback())

        // When setAnnouncementNotice returns true, the pager moves forward one page after 500 ms.
        // The tracker is notified before the scroll starts, so the onPageSelected that the scroll
        // triggers runs after it. The coroutine uses the view's lifecycle, so destroying the view
        // cancels it.
        val announcementNotice = viewModel.setAnnouncementNotice()
        if (announcementNotice) {
            viewLifecycleOwner.lifecycleScope.launch {
                delay(500)
                viewModel.autoSlideTracker.onAutoSlide()
                binding.vpNotice.smoothScrollToItem(binding.vpNotice.currentItem + 1)
            }
        }

        // requireNotNull throws if the dialog has no Material design_bottom_sheet view.
        BottomSheetBehavior.from(
            requireNotNull(dialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet))
        ).addBottomSheetCallback(onSheetCallback())

        viewModel.closeEvent.observe(viewLifecycleOwner, Observer {
            it.getContentIfNotHandled()?.let {
                dialog?.dismiss()
            }
        })
        viewModel.gotoEvent.observe(viewLifecycleOwner, Observer {
            it.getContentIfNotHandled()?.let { link ->
                requireContext().openDeepLinkUri(link)
            }
        })
        // This observer uses the fragment as its owner, not viewLifecycleOwner.
        // dismissAllowingStateLoss still works after the state has been saved.
        viewModel.dismissEvent.observe(this, Observer {
            dismissAllowingStateLoss()
        })
    }

    private fun onPageChangeCallback() = object : ViewPager2.OnPageChangeCallback() {
        var startTime: Long = 0
        var currentName = ""
        // The first selection only starts the timer, because startTime is still 0. For example, if
        // page 1 is selected 4500 ms after page 0, the call reports a duration of 4 (whole
        // seconds, truncated) for the slide named "1. <title>". A position outside the list leaves
        // currentName unchanged.
        override fun onPageSelected(position: Int) {
            if (startTime > 0) {
                viewModel.trackSlideView(
                        duration = (System.currentTimeMillis() - startTime) / 1000,
                        slideName = currentName
                )
            }
            startTime = System.currentTimeMillis()
            notice.getOrNull(position)?.also {
                currentName = "${position + 1}. ${it.postTitle.eng}"
            }
            viewModel.vpNoticePage = position

            // userChanged is only ever set here, never cleared.
            if (!viewModel.autoChanged) {
                viewModel.userChanged = true
            }
        }
    }

    private fun onSheetCallback() = object : BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // pauseShimmer is true only while the sheet is being dragged. Every other state,
            // including settling, clears it.
            viewModel.pauseShimmer = newState == BottomSheetBehavior.STATE_DRAGGING
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }
}
