/*
 * Shows popup notices from the fragment arguments as swipeable HTML pages in a bottom-sheet
 * dialog, and logs page views, link clicks and the way the dialog was closed. The pager callback
 * keeps currentPage up to date, and logDismiss reads it when recording a close. Notices whose skip
 * button was tapped are collected. On dismiss, each of them gets today's date written to local
 * preferences, and then the main activity's view model is asked to reload. noticePopupLogger must
 * be assigned before the view is created.
 */
package com.tortario.qanda.presenetation.mainV2.dialog.notice

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.edit
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayoutMediator
import com.tortario.baseapp.adapter.BaseViewHolder
import com.tortario.baseapp.adapter.FormulaRelatedAdapter
import com.tortario.baseapp.tools.content
import com.tortario.baseapp.tools.dpToPx
import com.tortario.baseapp.tools.viewBinding
import com.tortario.baseapp.view.BaseDialogFragment
import com.tortario.domain.entity.PopupNotice
import com.tortario.qanda.R
import com.tortario.qanda.databinding.DialogNoticePopupBinding
import com.tortario.qanda.databinding.DialogPopupItemV2Binding
import com.tortario.qanda.presenetation.mainV2.MainActivityV2
import java.util.Date
import java.util.UUID

class NoticePopupDialogFragment : BaseDialogFragment(R.layout.dialog_notice_popup) {

    private val binding: DialogNoticePopupBinding by viewBinding(DialogNoticePopupBinding::bind)
    /**
     * Holds only notices whose skip button was tapped; tapping skip twice on one page adds it
     * twice, which just rewrites the same preference key.
     */
    private val shownNotices = arrayListOf<PopupNotice>()
    private val popupNotices: List<PopupNotice> by lazy {
        // A missing argument or one of another type gives an empty list.
        arguments?.getSerializable(POPUP_NOTICES) as? List<PopupNotice> ?: listOf()
    }
    lateinit var noticePopupLogger: NoticePopupLogger
    /**
     * Set by the first logDismiss call so that onDismiss does not log the same close a second
     * time.
     */
    private var isDismissed = false
    private var currentPage = 0

    /**
     * Reports the close against the page at currentPage, with method naming how the dialog was
     * closed.
     */
    private fun logDismiss(method: String) {
        isDismissed = true
        noticePopupLogger.logClose(
            noticeId = popupNotices[currentPage].id.toString(),
            noticeIndex = currentPage.toString(),
            method = method
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnKeyListener { dialogInterface, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    logDismiss("back_key")
                    dialogInterface.dismiss()
                    true
                } else {
                    false
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Any close not already logged, including a tap on a page's root view, is recorded as
        // out_side_click.
        if (!isDismissed) {
            logDismiss("out_side_click")
        }
        super.onDismiss(dialog)
        // Store today's date for each notice, keyed by its id
        shownNotices.forEach { popupNotice ->
            val store = localStore
            store.preferences.edit {
                val date = store.formatDate(Date())
                // For a notice with id 42 the key is "PopupNotice:42".
                val key = String.format("%s:%d", PopupNotice::class.java.simpleName, popupNotice.id)
                putString(key, date)
            }
        }
        (activity as? MainActivityV2)?.viewModel?.requestReload()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh id for each view creation groups this showing's log events.
        noticePopupLogger.uId = UUID.randomUUID().toString()
        val lastIndex = popupNotices.size - 1
        // Three notices give lastIndex 2; with a single notice the logger's lastIndex is left
        // unchanged.
        if (lastIndex > 0) {
            noticePopupLogger.lastIndex = lastIndex
        }

        val behavior = BottomSheetBehavior.from(
            requireNotNull(dialog?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet))
        )
        val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    logDismiss("drag")
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }

        behavior.addBottomSheetCallback(bottomSheetCallback)


        val viewPager = binding.viewPager
        viewPager.adapter = PopupNoticeAdapter(
            popupNotices,
            onSkipClicked = {
                val nextPage = it.inc()
                if (nextPage != popupNotices.size) {
                    binding.viewPager.currentItem = nextPage
                }
            },
            onContentClicked = {
                noticePopupLogger.logContentClick(
                    noticeId = popupNotices[viewPager.currentItem].id.toString(),
                    noticeIndex = viewPager.currentItem.toString(),
                    url = it
                )
            }
        )
        viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        // The empty configure block leaves every tab unlabelled, so the tab layout serves only as
        // a page indicator.
        TabLayoutMediator(binding.tabLayout, viewPager) { _, _ -> }.attach()
        viewPager.offscreenPageLimit = 3
        (viewPager.getChildAt(0) as RecyclerView).overScrollMode = View.OVER_SCROLL_NEVER
        viewPager.setPageTransformer(OffsetPageTransformer(dpToPx(18)))
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Keeping currentPage here lets logDismiss report the page visible at close time.
                currentPage = position
                noticePopupLogger.logPageSelected(
                    noticeId = popupNotices[position].id.toString(),
                    noticeIndex = position.toString()
                )
            }
        })
    }

    inner class PopupNoticeViewHolder(val binding: DialogPopupItemV2Binding) : BaseViewHolder(binding.root)

    inner class PopupNoticeAdapter(
        private val data: List<PopupNotice>,
        private val onSkipClicked: (Int) -> Unit,
        private val onContentClicked: (String) -> Unit
    ) : FormulaRelatedAdapter<PopupNotice>(requireContext(), data) {
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as PopupNoticeViewHolder
            holder.binding.apply {
                // The notice body is passed through content and loaded as HTML with no base URL.
                contentContainer.loadDataWithBaseURL(null, content(data[position].body.toString()), "text/html", "utf-8", null)
                // Link clicks inside the page are reported to onContentClicked with their URL.
                contentContainer.setNoticeWebViewClient(onContentClicked)
                contentContainer.settings.apply {
                    setSupportZoom(false)
                }
                tvSkip.setOnClickListener {
                    // The notice is recorded before the pager moves on, so it is stored on
                    // dismiss.
                    shownNotices.add(data[position])
                    onSkipClicked(position)
                }
                rootView.setOnClickListener {
                    dismiss()
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return PopupNoticeViewHolder(DialogPopupItemV2Binding.inflate(inflater, parent, false))
        }
    }

    companion object {
        const val POPUP_NOTICES = "POPUP_NOTICES"
    }
}
