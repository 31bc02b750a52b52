/*
 * Shows a popup asking the user to review the app, with its text chosen from the fragment
 * arguments "reviewType", "reviewState" and "rewardCoin". When the view is created it records the
 * showing in the host activity's LocalStore and wires the three buttons. The go click and the
 * dismissal are handled by GoClickListener and DismissListener, which receive this dialog and the
 * store. The later and never buttons log an analytics event, set dismissedByUser, call the
 * caller's callback and then dismiss.
 */
package com.tortario.qanda.presenetation.popup

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.pref.LocalStore
import com.tortario.baseapp.tools.logEvent
import com.tortario.baseapp.tools.viewBinding
import com.tortario.domain.entity.review.ReviewState
import com.tortario.domain.entity.review.ReviewType
import com.tortario.qanda.R
import com.tortario.qanda.databinding.DialogReviewBinding
import com.tortario.qanda.presenetation.popup.listener.DismissListener
import com.tortario.qanda.presenetation.popup.listener.GoClickListener
import java.util.Date

class ReviewPopupDialog : DialogFragment(R.layout.dialog_review) {

    val binding by viewBinding(DialogReviewBinding::bind)

    /**
     * No-op defaults, so a caller only needs to assign the callbacks it uses.
     */
    var onGoClick: () -> Unit = { }
    var onLaterClick: () -> Unit = { }
    var onNeverClick: () -> Unit = { }

    /**
     * Set to true by the later and never handlers just before they dismiss.
     */
    var dismissedByUser = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Theme_Qanda_Main_Popup_Image_Top)
    }

    override fun onResume() {
        super.onResume()
        with(context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager) {
            val size = Point().also { defaultDisplay.getSize(it) }
            val params = dialog?.window?.attributes
            // The popup takes 88% of the display width, so a 1080 px display gives 950 px.
            params?.width = (size.x * 0.88).toInt()
            dialog?.window?.attributes = params as android.view.WindowManager.LayoutParams
        }
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument or one of another type becomes null through the safe cast, and then
        // no title branch matches.
        val type = arguments?.getSerializable("reviewType") as? ReviewType
        val state = arguments?.getSerializable("reviewState") as? ReviewState
        val rewardCoin: String = arguments?.getString("rewardCoin") ?: ""
        // The store exists only when the host is a BaseActivityV3; otherwise every store call
        // below is skipped.
        val localStore: LocalStore? = (activity as? BaseActivityV3<*, *>)?.localStore

        dialog?.setOnDismissListener(DismissListener(this, localStore))
        // These run each time the view is created, so the showing time is saved even if no button
        // is pressed.
        localStore?.saveReviewSuccess()
        localStore?.setReviewStoreAlertLastShowedTime(Date().time)

        binding.reviewGo.setOnClickListener(GoClickListener(this, type, localStore))

        // The never button appears only in the SHOW_SECOND and REVIEWED_SECOND states.
        binding.reviewNever.isVisible =
            state is ReviewState.SHOW_SECOND || state is ReviewState.REVIEWED_SECOND

        // REVIEWED_SECOND is checked before the type, so it wins over any type; a null or
        // unmatched type gives an empty title.
        binding.reviewTitle.text = when {
            state is ReviewState.REVIEWED_SECOND -> getString(R.string.review_popup_satisfy)
            type is ReviewType.SEARCH -> getString(R.string.review_popup_search)
            type is ReviewType.QUESTION -> getString(R.string.review_popup_question)
            type is ReviewType.TIMER -> getString(R.string.review_popup_timer)
            type is ReviewType.COIN_MISSION -> getString(R.string.review_popup_coin_mission)
            type is ReviewType.CALCUL -> getString(R.string.review_popup_calcul)
            else -> ""
        }

        // Without a "rewardCoin" argument, an empty string is put into the coin message.
        binding.reviewContent.text =
            if (state is ReviewState.REVIEWED_SECOND) String.format(
                getString(R.string.review_popup_coin),
                rewardCoin
            )
            else getString(R.string.review_popup_content)

        // Clicks are ignored for 2 seconds after the previous accepted click
        var firstClickTimeRemindLater = System.currentTimeMillis()

        // The reference time starts at view creation, so if the view is created at 0 ms, a tap at
        // 1500 ms is ignored and a tap at 2100 ms is accepted and becomes the new reference.
        binding.reviewLater.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - firstClickTimeRemindLater >= 2000) {
                context?.logEvent(
                    "button_click",
                    bundleOf(
                        "popup_name" to "popup_store_review",
                        "value" to "later",
                        "from" to type?.toReviewKey()
                    )
                )
                dismissedByUser = true
                onLaterClick()
                // The later choice saves the showing time again, at the moment of the click.
                localStore?.setReviewStoreAlertLastShowedTime(Date().time)
                dismiss()
                firstClickTimeRemindLater = currentTime
            }
        }

        // The never button has its own reference time, so its delay is separate from the later
        // button's.
        var firstClickTimeRemindNever = System.currentTimeMillis()
        binding.reviewNever.setOnClickListener {
            val currentTime = System.currentTimeMillis()
            if (currentTime - firstClickTimeRemindNever >= 2000) {
                context?.logEvent(
                    "button_click",
                    bundleOf(
                        "popup_name" to "popup_store_review",
                        "value" to "refuse",
                        "from" to type?.toReviewKey()
                    )
                )
                dismissedByUser = true
                onNeverClick()
                dismiss()
                firstClickTimeRemindNever = currentTime
            }
        }
    }

    companion object
}
