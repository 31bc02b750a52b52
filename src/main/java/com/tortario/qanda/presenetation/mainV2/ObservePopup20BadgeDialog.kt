/*
 * Shows the badge receipt popup for a DetailBadge after logging a view event with the badge's id,
 * locale id, title and received time. It marks the recent popup as not dismissed, then builds a
 * dialog whose title, message, image and positive button text all come from the badge. The Badge
 * listener classes handle the positive, close, dismiss and cancel actions, each given the activity
 * and, except for dismiss, the badge.
 */
package com.tortario.qanda.presenetation.mainV2

import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.base.image.loadImage
import app.core.main.presentation.popup.BadgeCancelListener
import app.core.main.presentation.popup.BadgeCloseListener
import app.core.main.presentation.popup.BadgeDismissListener
import app.core.main.presentation.popup.BadgePositiveListener
import app.core.main.ui.databinding.PokeViewBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.badge.domain.entity.remote.DetailBadge
import com.tortario.baseapp.R as BaseR
import com.tortario.qanda.R

class ObservePopup20BadgeDialog(
    private val activity: MainActivity,
) : (DetailBadge) -> Unit {
    override fun invoke(it: DetailBadge) {
        BaseR.style.logEvent(
            activity.homeFirebaseLogger.analytics,
            /* eventName = */ "view",
            /* ...params = */
            "type" to "badge_receipt_popup",
            "badge_id" to it.badgeId,
            "locale_badge_id" to it.localeBadgeId,
            "badge_title" to it.title,
            "received_time" to it.receivedTime
        )
        // Cleared before the dialog is built. The dismiss listener is handed the activity.
        activity.viewModel.setRecentPopupDismissedState(false)
        MaterialAlertDialogBuilder(
            /* context = */ activity,
            /* themeResId = */ R.style.Theme_Qanda_Main_Popup_Image_Top
        ).setTitle(it.title)
            .setMessage(it.description)
            .setView(PokeViewBinding.inflate(LayoutInflater.from(activity)).also { binding ->
                with(binding.image) {
                    // The inflated image's existing layout params are cast to ConstraintLayout
                    // params, so the cast throws if the image is not laid out inside a
                    // ConstraintLayout.
                    layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                        width = BaseR.style.dpToPx(120)
                        height = BaseR.style.dpToPx(120)
                    }
                    // The image URL is loaded after the view size is fixed at 120 by 120,
                    // converted through dpToPx.
                    loadImage(it.imageUrl)
                }
            }.root)
            .setPositiveButton(
                it.buttonText,
                BadgePositiveListener(
                    activity,
                    it,
                )
            )
            .setNegativeButton(
                R.string.btn_close,
                BadgeCloseListener(activity, it)
            )
            .setOnDismissListener(BadgeDismissListener(activity))
            .setOnCancelListener(BadgeCancelListener(activity, it))
            .show()
    }
}
