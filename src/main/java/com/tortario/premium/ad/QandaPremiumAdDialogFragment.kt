/*
 * A full-height bottom sheet that offers ad removal through a premium purchase. When the view is
 * created, it logs a view event, forwards billing purchase updates into the premium manager, and
 * decodes remote text attributes that restyle the title, intro and button texts. The more button
 * opens the purchase screen through an activity result contract and dismisses the sheet on a true
 * result. The purchased LiveData drives the loading indicator; on a Using status it calls
 * onPurchasedListener, opens the completed screen and dismisses. PurchaseListener turns
 * billing-flow outcomes into dialogs, toasts and log events, and asks for a retry while the
 * manager reports no purchase.
 */
package com.tortario.premium.ad

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tortario.premium.QandaPremiumPurchaseResultContract
import com.tortario.premium.R
import com.tortario.premium.completed.QandaPremiumPurchaseCompletedActivity
import com.tortario.premium.databinding.DialogQandaPremiumAdBinding
import com.tortario.qanda.baseapp.lifecycle.EventObserver
import com.tortario.qanda.baseapp.log.QandaPremiumFirebaseLogger
import com.tortario.qanda.baseapp.ui.QandaPremiumPurchaseNavigation
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.base.BaseBottomSheetDialogFragment
import com.tortario.qanda.baseapp.ui.dialog.SingleCtaButtonDialog
import com.tortario.qanda.baseapp.util.AbTestUtil
import com.tortario.qanda.baseapp.util.RemoteTextAttributes
import com.tortario.qanda.baseapp.util.argumentDelegate
import com.tortario.qanda.baseapp.util.payment.Billable
import com.tortario.qanda.baseapp.util.payment.Billy
import com.tortario.qanda.baseapp.util.payment.QandaPremiumLaunchBillingFlowListener
import com.tortario.qanda.baseapp.util.payment.QandaPremiumManager
import com.tortario.qanda.baseapp.util.payment.QandaPremiumStatus
import com.tortario.qanda.baseapp.util.setRemoteTextAttributes
import com.tortario.qanda.core.app.toast
import com.tortario.qanda.core.app.viewBinding
import com.tortario.qanda.data.common.util.ktxSerializationJson
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.decodeFromString
import timber.log.Timber

@AndroidEntryPoint(BaseBottomSheetDialogFragment::class)
class QandaPremiumAdDialogFragment : Hilt_QandaPremiumAdDialogFragment(), Billable {
    private val binding by viewBinding(DialogQandaPremiumAdBinding::bind)

    /**
     * newInstance writes bundle keys spelled exactly like these three property names, and it
     * always stores null for catchline.
     */
    private val adFormat: String? by argumentDelegate()
    private val catchline: String? by argumentDelegate()
    private val adMediation: String? by argumentDelegate()

    @Inject
    lateinit var qandaPremiumManager: QandaPremiumManager

    @Inject
    lateinit var qandaPremiumFirebaseLogger: QandaPremiumFirebaseLogger

    @Inject
    lateinit var billy: Billy

    /**
     * Stays null until onViewCreated decodes the remote JSON, and stays null if decoding fails.
     */
    private var remoteTextAttributes: List<RemoteTextAttributes>? = null

    /**
     * Returns the first entry whose identifier equals key, or null when nothing matches or the
     * list is null.
     */
    private fun findRemoteTextAttributes(key: String): RemoteTextAttributes? {
        return remoteTextAttributes?.find { it.identifier == key }
    }

    /**
     * Registered in a property initializer because an activity result launcher has to be
     * registered before the fragment reaches the started state.
     */
    private val purchaseResultLauncher = registerForActivityResult(
        QandaPremiumPurchaseResultContract()
    ) {
        // Only an explicit true closes the sheet; false or null leave it open.
        if (it == true) {
            dismiss()
        }
    }

    /**
     * A no-op by default, and it runs once a Using status arrives from purchasedLiveData.
     */
    var onPurchasedListener: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Called in onCreate so the theme is already set when onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, R.style.Base_AdBottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The design_bottom_sheet view can only be looked up once the dialog is shown, which is
        // why this runs in the show listener.
        dialog.setOnShowListener { shownDialog ->
            val bottomSheet = (shownDialog as BottomSheetDialog).findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            )

            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)

                // Forcing MATCH_PARENT height and the expanded state keeps the sheet from opening
                // at its partial peek height.
                bottomSheet.layoutParams.height =
                    WindowManager.LayoutParams.MATCH_PARENT
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // newInstance accepts a null adFormat; the logger leaves a null field out of the event.
        val format = adFormat
        qandaPremiumFirebaseLogger.logAdEvent(
            eventName = "ad_remove_bottom_sheet_view",
            adFormat = format,
            catchline = catchline,
            adMediation = adMediation
        )

        // Forward purchase updates from billing to the premium manager
        billy.purchasesFlow
            .onEach(qandaPremiumManager::setPurchases)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // runCatching catches a missing or malformed JSON text, logs it at debug level and leaves
        // the attribute list null, so every lookup below then returns null.
        remoteTextAttributes = runCatching {
            ktxSerializationJson.decodeFromString<List<RemoteTextAttributes>>(
                AbTestUtil.getRemoteText("qp_ad_removal_texts")
            )
        }.onFailure {
            Timber.d(it)
        }.getOrNull()

        binding.run {
            // Closing through the icon logs no event, unlike the secondary button.
            iconImage.setOnClickListener { dismiss() }

            btnMore.setOnClickListener {
                // The click is logged before the purchase screen launches; the flags mark this
                // entry as coming from the menu and from instant reward.
                qandaPremiumFirebaseLogger.logAdEvent("ad_remove_bottom_sheet_click_more", format, catchline, adMediation)
                purchaseResultLauncher.launch(
                    QandaPremiumPurchaseNavigation(
                        isFromMenu = true,
                        isDiffAccount = false,
                        isFromDeepLink = false,
                        isExpiredUser = false,
                        isFromInstantReward = true,
                        isFromHtmlPurchaseAction = false,
                        congratulationMessage = null
                    )
                )
            }

            secondaryButton.setOnClickListener {
                // Logs a separate dismiss event before closing.
                qandaPremiumFirebaseLogger.logAdEvent("ad_remove_view_dismiss", format, catchline = catchline, adMediation = adMediation)
                dismiss()
            }

            // Each key must match an identifier in the decoded list, otherwise null is passed for
            // that view.
            tvTitle.setRemoteTextAttributes(findRemoteTextAttributes("qp_ad_removal_title"))
            tvIntro1.setRemoteTextAttributes(findRemoteTextAttributes("qp_ad_removal_product_1"))
            tvIntro2.setRemoteTextAttributes(findRemoteTextAttributes("qp_ad_removal_product_2"))
            tvIntro3.setRemoteTextAttributes(findRemoteTextAttributes("qp_ad_removal_product_3"))
            tvIntro4.setRemoteTextAttributes(findRemoteTextAttributes("qp_ad_removal_product_4"))

            btnMore.setRemoteTextAttributes(findRemoteTextAttributes("qp_ad_removal_btn_more"))
        }

        // isInvisible keeps the end date view's space when there is no date, so the layout does
        // not shift between states.
        qandaPremiumManager.statusLiveDataView.observe(viewLifecycleOwner) {
            binding.apply {
                nameText.text = it.userNameText
                endDateText.isInvisible = it.endDateText == null
                endDateText.text = it.endDateText
            }
        }

        qandaPremiumManager.purchasedLiveData.observe(viewLifecycleOwner, EventObserver {
            // Using means the purchase succeeded. Failed and any status other than Loading hide
            // the loading indicator, and Loading shows it. All of these indicator calls apply only
            // when the host activity is a BaseActivity.
            if (it is QandaPremiumStatus.Using) {
                onPurchasedListener()
                (requireActivity() as? BaseActivity)?.hideLoading()

                // FreeTrial selects both the log event name and the flag passed to the completed
                // screen; any other Using value counts as a regular purchase.
                val isFreeTrial = it == QandaPremiumStatus.Using.FreeTrial

                // log
                qandaPremiumFirebaseLogger.firebaseLogger.logEvent(if (isFreeTrial) "pay_complete_trial" else "pay_complete_regular")

                // requireNotNull throws an IllegalArgumentException if the manager has no
                // userStatus when the Using event arrives.
                startActivity(
                    QandaPremiumPurchaseCompletedActivity.createIntent(
                        requireContext(),
                        isFreeTrial,
                        requireNotNull(qandaPremiumManager.userStatus).freeTrialText
                    )
                )
                // The sheet is dismissed after the completed activity is started, so the host is
                // left behind that new screen.
                dismiss()

            } else if (it is QandaPremiumStatus.Failed) {
                (requireActivity() as? BaseActivity)?.hideLoading()
            } else if (it == QandaPremiumStatus.Loading) {
                (requireActivity() as? BaseActivity)?.showLoading(true)
            } else {
                (requireActivity() as? BaseActivity)?.hideLoading()
            }
        })
    }

    companion object {
        /**
         * adMediation must be non-null, while adFormat may be null.
         */
        fun newInstance(
            adFormat: String?,
            adMediation: String
        ): QandaPremiumAdDialogFragment {
            val args = bundleOf(
                "adFormat" to adFormat,
                "catchline" to null,
                "adMediation" to adMediation
            )

            return QandaPremiumAdDialogFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Holds the fragment so it can reach its context, strings and injected logger and manager.
     * Because requireContext is used, these callbacks throw if they run after the fragment has
     * detached.
     */
    class PurchaseListener(
        private val fragment: QandaPremiumAdDialogFragment
    ) : QandaPremiumLaunchBillingFlowListener {
        @SuppressLint("StringFormatInvalid")
        override fun onBillingClientNotAvailable() {
            // Both failure dialogs share one title and format their message with the store name.
            SingleCtaButtonDialog(fragment.requireContext()).apply {
                setTitle(R.string.qp_purchase_dialog_purchase_failed_title)
                setMessage(
                    fragment.getString(
                        R.string.qp_purchase_dialog_purchasing_message,
                        "Google Play"
                    )
                )
                // The button only closes this dialog and leaves the bottom sheet as it is.
                setOnButtonClick { dismiss() }
            }.show()
        }

        override fun onPurchaseNotAvailable() {
            // The same extra value is logged when the popup appears and again when its OK button
            // is clicked.
            fragment.qandaPremiumFirebaseLogger.logEventWithExtras("pay_fail_popup_view", "diff_qanda_account")
            SingleCtaButtonDialog(fragment.requireContext()).apply {
                setTitle(R.string.qp_purchase_dialog_purchase_failed_title)
                setMessage(
                    fragment.getString(
                        R.string.qp_purchase_dialog_purchase_failed_message,
                        "Google Play"
                    )
                )
                setOnButtonClick {
                    fragment.qandaPremiumFirebaseLogger.logEventWithExtras("fail_popup_ok_click", "diff_qanda_account")
                    dismiss()
                }
            }.show()
        }

        /**
         * Logs the view event with no extra value.
         */
        override fun onSuccess() {
            fragment.qandaPremiumFirebaseLogger.logEventWithExtras(
                "pay_landing_pay_bottom_sheet_view",
                null
            )
        }

        override fun onError(e: Throwable) {
            // Every error gives the same generic toast, whatever the cause.
            fragment.toast(R.string.error_msg_unknown)
        }

        override fun shouldRetry(): Boolean {
            // A retry is requested only while the manager reports no purchase.
            return !fragment.qandaPremiumManager.hasPurchase()
        }
    }
}
