package com.tortario.qanda.presenetation.mainV2

import android.Manifest
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.ads.premium.PremiumAdsDialog
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.utils.fromHtml
import com.tortario.baseapp.utils.logEvent
import com.tortario.baseapp.utils.payment.InAppHelper
import com.tortario.baseapp.utils.payment.handleBillingResult
import com.tortario.domain.entity.popup.PopupState
import com.tortario.qanda.R
import com.tortario.qanda.data.timer.TimerGroupInvitation
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class MainActivity : BaseActivityV3() {

    companion object

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var inAppHelper: InAppHelper

    private val viewModel: MainViewModel by viewModels { viewModelFactory }
    private var appCompatDelegate: AlertDialog? = null

    private fun checkGoogleInAppPurchase() {
        inAppHelper.startConnection {
            it.handleBillingResult {
                inAppHelper.queryPurchases("subs", localStore.accountId)?.forEach { purchase ->
                    // Purchases already acknowledged go straight to the server
                    if (purchase.e()) {
                        viewModel.registerSubscription(purchase)
                    } else {
                        // Unacknowledged subscriptions are registered only from the acknowledge
                        // callback, so registration waits on acknowledgement.
                        inAppHelper.acknowledgePurchase(purchase) {
                            viewModel.registerSubscription(purchase)
                        }
                    }
                }
                // Both consume callbacks register the purchase, so every returned in-app item is
                // registered whatever the consume outcome. A null query result skips the loop.
                inAppHelper.queryPurchases("inapp", localStore.accountId)?.forEach { purchase ->
                    inAppHelper.consumePurchase(
                        purchase,
                        { viewModel.registerInAppPurchase(purchase) },
                        { viewModel.registerInAppPurchase(purchase) }
                    )
                }
            }
        }
    }

    private suspend fun observePopupVisibility(visible: Boolean?) {
        // Null leaves the loading dialog as it is.
        if (visible == null) return
        if (visible) dismissLoadingDialog() else showLoadingDialog()
    }

    private suspend fun observePopupState(state: PopupState<Boolean>) {
        state.handle(this) { showPremiumAds ->
            if (showPremiumAds) {
                // Further popups stay off while the ads dialog is up; only a newly created
                // dialog's dismiss callback turns them back on.
                viewModel.setPopupEnabled(false)
                // A dialog already held under this tag is shown again instead of adding a second
                // instance.
                val dialog: PremiumAdsDialog? =
                    supportFragmentManager.findFragmentByTag("premium_ads_dialog") as PremiumAdsDialog?
                if (dialog == null) {
                    PremiumAdsDialog.newInstance(
                        premiumAdsDialogListener = null,
                        dimissLambda = {
                            viewModel.setPopupEnabled(true)
                        }
                    ).show(supportFragmentManager, "premium_ads_dialog")
                } else {
                    dialog.show(supportFragmentManager, "premium_ads_dialog")
                }
            } else {
                viewModel.skipPremiumAds()
            }
        }
    }

    private suspend fun observePopupError(throwable: Throwable) {
        Timber.d(throwable)
    }


    private suspend fun observeCameraPopup(state: PopupState<Unit>) {
        state.handle(
            this,
            {
                appCompatDelegate?.dismiss()
            }
        ) {
            // The dialog is built once and kept, so later states reuse it while the view event and
            // show still run every time.
            if (appCompatDelegate == null)
                appCompatDelegate = MaterialAlertDialogBuilder(
                    this,
                    R.style.Theme_Qanda_Main_Popup_Image_Top
                ).setTitle(R.string.popup_camera_permission_title)
                    .setMessage(R.string.popup_camera_permission_content)
                    .setPositiveButton(R.string.popup_camera_permission_cta) { _, _ ->
                        requestPermissions(arrayOf(Manifest.permission.CAMERA), 1)
                        homeFirebaseLogger.analytics.logEvent("camera_permission_click_check")
                    }
                    .setCancelable(false)
                    .setNegativeButton(R.string.popup_camera_permission_cta_later) { _, _ ->
                        homeFirebaseLogger.analytics.logEvent("camera_permission_click_later")
                    }
                    .setView(ImageView(this).apply {
                        setImageResource(R.drawable.ic_camera_permission)
                    }).create()
            homeFirebaseLogger.analytics.logEvent("camera_permission_view")
            appCompatDelegate?.show()
        }
    }

    private suspend fun observeTimerGroupPopup(state: PopupState<Pair<TimerGroupInvitation, Boolean>>) {
        state.handle(this) { (timerGroupStatics, exceed) ->
            val (studentName, groupId) = timerGroupStatics
            // Further popups are turned off before this dialog appears.
            viewModel.setPopupEnabled(false)
            MaterialAlertDialogBuilder(this, R.style.Theme_Qanda_Main_Popup_Image_Top)
                .setTitle(R.string.title_timer_group_invited)
                .setMessage(
                    if (studentName.isNullOrBlank())
                        getString(R.string.subtitle_timer_group_invited_when_no_name)
                    else
                        getString(R.string.subtitle_timer_group_invited, studentName).fromHtml()
                )
                .setView(ImageView(this).apply {
                    // setPadding takes pixels, so this spacing is not scaled by screen density.
                    setPadding(0, 27, 0, 27)
                    this.setImageResource(R.drawable.ic_timer_invite)
                })
                .setPositiveButton(R.string.action_check) { _, _ ->
                    goTimerGroupRoom(groupId)
                }
                .setNegativeButton(R.string.btn_close, null)
                .setOnDismissListener { if (exceed) CommonPaymentActivity.startWebViewExpire(this) }
                .show()
        }
    }


}
