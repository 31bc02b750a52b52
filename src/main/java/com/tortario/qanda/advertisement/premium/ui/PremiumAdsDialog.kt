/*
 * Shows a non-cancellable popup that offers premium ad removal. It is sized to a fraction of the
 * screen width with a transparent window background. While the view exists it follows the premium
 * status to log a view event and to set the purchase button's label to the free-trial offer. One
 * button logs a pay click, opens the premium screen and closes the dialog. The other logs a close
 * event and closes it, with every event name chosen by the entry type passed as an argument.
 */
package com.tortario.qanda.advertisement.premium.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.tortario.ads.R
import com.tortario.ads.databinding.DialogPremiumAdsBinding
import com.tortario.qanda.baseapp.log.PremiumFirebaseLogger
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseDialogFragment
import com.tortario.qanda.baseapp.util.SerializableArgumentDelegate
import com.tortario.qanda.baseapp.util.payment.Billable
import com.tortario.qanda.baseapp.util.payment.PremiumManager
import com.tortario.qanda.baseapp.util.payment.PremiumStatus
import com.tortario.qanda.baseapp.util.payment.PremiumStatusObserver
import com.tortario.qanda.core.app.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseDialogFragment::class)
class PremiumAdsDialog :
    Hilt_PremiumAdsDialog<DialogPremiumAdsBinding>(R.layout.dialog_premium_ads),
    Billable {

    companion object

    @Inject
    lateinit var premiumManager: PremiumManager

    @Inject
    lateinit var premiumFirebaseLogger: PremiumFirebaseLogger

    /**
     * The delegate is given HOME, but the property is nullable, so each when on it has an else
     * branch that does nothing.
     */
    private val type: PremiumAdsEnterType? by SerializableArgumentDelegate(PremiumAdsEnterType.HOME)

    private val binding: DialogPremiumAdsBinding by viewBinding(DialogPremiumAdsBinding::bind)

    /**
     * Callers assign this to learn when the dialog goes away by any path. It runs before the base
     * class handles the dismissal.
     */
    var onDismiss: () -> Unit = {}

    override fun onDismiss(dialog: DialogInterface) {
        onDismiss.invoke()
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        // onResume follows onStart, so the transparent background is applied again here as well as
        // in onStart.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onStart() {
        super.onStart()
        val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val width: Int = size.x

        val params: WindowManager.LayoutParams? = dialog?.window?.attributes
        // The dialog takes 45% of the display width on tablets and 89% elsewhere. For example, a
        // 1080 px wide phone gives (1080 * 0.89).toInt() = 961 px.
        params?.width = if (resources.getBoolean(R.bool.isTablet))
            (width * 0.45).toInt()
        else
            (width * 0.89).toInt()

        dialog?.window?.attributes = params as WindowManager.LayoutParams
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    @SuppressLint("StringFormatInvalid")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With both outside touch and back cancellation off, the two buttons are the only way to
        // close the popup from the user's side.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)

        binding.apply {
            // The observer runs on every premium status emission, so the view event is logged
            // again each time the status changes while the view is alive.
            premiumManager.premiumStatus.observe(viewLifecycleOwner, PremiumStatusObserver {
                when (type) {
                    PremiumAdsEnterType.HOME -> {
                        premiumFirebaseLogger.logActionWithType("home_popup_ad_remove_view")
                    }

                    PremiumAdsEnterType.RECENT_SEARCH -> {
                        premiumFirebaseLogger.logActionWithType("recent_search_popup_ad_remove_view")
                    }

                    else -> {}
                }
                // The label is set only for these two statuses, and any other status leaves the
                // label from the layout in place. requireNotNull throws if userStatus is null. If
                // no free trial is found, the period argument is an empty string.
                if (it == PremiumStatus.NotUsing.FreeTrialAvailable) {
                    negativeButton.text =
                        getString(
                            R.string.home_ad_popup_button_expire,
                            requireNotNull(premiumManager.userStatus).findFreeTrial()?.formatPeriod() ?: ""
                        )
                } else if (it == PremiumStatus.NotUsing.FreeTrialExpired) {
                    negativeButton.text =
                        this@PremiumAdsDialog.getString(R.string.home_ad_popup_button)
                }
            })

            // Ignore repeated clicks within two seconds
            var lastClickTime = 0L
            // Despite its name, this button starts the purchase path. lastClickTime begins at 0,
            // so the first click always passes. A click at 10000 ms followed by one at 11500 ms is
            // ignored because the gap of 1500 is under 2000.
            negativeButton.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime >= 2000L) {
                    when (type) {
                        PremiumAdsEnterType.HOME -> {
                            // The entry source is set before the pay click is logged and before
                            // the premium screen opens.
                            premiumFirebaseLogger.setEnteredFrom(PremiumFirebaseLogger.EnteredFrom.AD_REMOVE_POPUP)
                            premiumFirebaseLogger.logActionWithType("home_popup_ad_remove_pay_click")
                        }

                        PremiumAdsEnterType.RECENT_SEARCH -> {
                            premiumFirebaseLogger.setEnteredFrom(PremiumFirebaseLogger.EnteredFrom.RECENT_SEARCH_AD_REMOVE)
                            premiumFirebaseLogger.logActionWithType("recent_search_popup_ad_remove_pay_click")
                        }

                        else -> {}
                    }
                    // The premium screen is started before this dialog is dismissed, and the time
                    // is recorded only for clicks that got through.
                    startActivity(AppNavigatorProvider.premiumNavigator.createPremiumIntent(requireContext(), ""))
                    dismiss()
                    lastClickTime = currentTimeMillis
                }
            }
            // Only the HOME and RECENT_SEARCH entry types log a close event; the dialog closes for
            // every entry type.
            positiveButton.setOnClickListener {
                when (type) {
                    PremiumAdsEnterType.HOME -> premiumFirebaseLogger.logActionWithType("home_popup_ad_remove_close")
                    PremiumAdsEnterType.RECENT_SEARCH -> premiumFirebaseLogger.logActionWithType("recent_search_popup_ad_remove_close")
                    else -> {}
                }
                dismiss()
            }
        }
    }
}
