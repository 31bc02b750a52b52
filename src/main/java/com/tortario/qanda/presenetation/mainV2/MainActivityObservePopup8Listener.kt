/*
 * Shows the coin mission popup as a Material dialog titled with the coin count, with a fixed
 * message, a bound image, a CTA button and a dismiss listener.
 */
package com.tortario.qanda.presenetation.mainV2

import android.view.LayoutInflater
import app.core.common.image.bind
import app.core.main.ui.activity.CoinMissionCtaListener
import app.core.main.ui.activity.CoinMissionDismissListener
import app.core.main.widget.databinding.PopupImageBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.R

class MainActivityObservePopup8Listener(private val activity: MainActivity) :
    (Pair<Int, String>) -> Unit {
    override fun invoke(pair: Pair<Int, String>) {
        // The flag is cleared before the dialog is built, so it stays cleared even if building or
        // showing the dialog throws.
        activity.viewModel.setNeedHomePopup(false)
        val coin = pair.first
        val mainImage = pair.second
        // For the pair (50, url), the title is popup_coin_mission_title formatted with 50 and the
        // inflated image view loads url.
        MaterialAlertDialogBuilder(activity, R.style.Theme_Qanda_Main_Popup_Image_Top)
            .setTitle(activity.getString(R.string.popup_coin_mission_title, coin))
            .setMessage(R.string.popup_coin_mission_content)
            .setPositiveButton(R.string.popup_coin_mission_cta, CoinMissionCtaListener(activity))
            .setCancelable(false)
            .setView(
                PopupImageBinding
                    .inflate(
                        LayoutInflater.from(activity)
                    ).apply {
                        image.bind(
                            mainImage
                        )
                    }.root
            )
            .setOnDismissListener(CoinMissionDismissListener(activity))
            .show()
    }
}
