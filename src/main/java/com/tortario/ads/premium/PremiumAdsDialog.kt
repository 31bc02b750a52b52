/*
 * Shows a popup that offers premium membership to remove ads, and it cannot be canceled by tapping
 * outside or pressing back. Once the view exists, it clears the flags that schedule the popup,
 * sets up the premium manager, and observes its status. Each status update logs a view event for
 * the entry type and relabels the OK button in free-trial states. The OK button accepts one press
 * per two seconds; it logs a pay click, opens the premium screen and dismisses. Callers build the
 * dialog through newInstance, which puts the entry type in arguments and stores the dismiss
 * callback in a field.
 */
package com.tortario.ads.premium

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.tortario.ads.databinding.DialogPremiumAdsBinding
import com.tortario.baseapp.delegate.ArgumentDelegate
import com.tortario.baseapp.navigator.AppNavigatorHolder
import com.tortario.baseapp.utils.payment.QandaPremiumFirebaseLogger
import com.tortario.baseapp.utils.payment.QandaPremiumManager
import com.tortario.baseapp.utils.payment.QandaPremiumStatus
import com.tortario.baseapp.view.BaseDialogFragment
import com.tortario.baseapp.viewBinding
import com.tortario.qanda.R
import javax.inject.Inject
import kotlin.jvm.internal.Ref

class PremiumAdsDialog : BaseDialogFragment<DialogPremiumAdsBinding>(R.layout.dialog_premium_ads) {
    /**
     * Defaults to a no-op, and it runs before the superclass dismiss handling.
     */
    var onDismiss: () -> Unit = {}

    @Inject
    lateinit var qandaPremiumManager: QandaPremiumManager

    @Inject
    lateinit var qandaPremiumFirebaseLogger: QandaPremiumFirebaseLogger

    @Inject
    lateinit var clearAdsPremiumPopup: ClearAdsPremiumPopup

    private val binding by viewBinding(DialogPremiumAdsBinding::bind)

    /**
     * HOME is given to ArgumentDelegate as the default, and newInstance stores the value under the
     * "type" key.
     */
    val type by ArgumentDelegate(PremiumAdsEnterType.HOME)

    override fun onDismiss(dialog: DialogInterface) {
        onDismiss.invoke()
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        // The transparent background is applied again here as well as in onStart.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onStart() {
        super.onStart()

        // The width is 89% of the default display width. For example, a 1080-pixel display gives
        // (1080 * 0.89).toInt() = 961 pixels, and the window height is left unchanged.
        val windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val width = (size.x * 0.89).toInt()

        val layoutParams = dialog?.window?.attributes

        layoutParams?.width = width

        // Assigning the attributes back to the window is what makes it apply the new width.
        dialog?.window?.attributes = layoutParams as WindowManager.LayoutParams

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    @SuppressLint("StringFormatInvalid")
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // With both of these disabled, only the two buttons can close the dialog.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)
        // Both flags are cleared as soon as the view exists, so the popup counts as shown
        // whichever button is pressed later.
        clearAdsPremiumPopup.localStore.setShowAdsPremiumPopup(false)
        clearAdsPremiumPopup.localStore.prefs.edit { putBoolean("is_first_ad", false) }

        qandaPremiumManager.run {
            // setup receives the host activity before status is observed.
            setup(requireActivity())
            // The observer is bound to the view lifecycle, and the view event below is logged on
            // every status emission, not just once per dialog.
            status.observe(viewLifecycleOwner, Observer { status ->
                when (type) {
                    PremiumAdsEnterType.HOME -> {
                        qandaPremiumFirebaseLogger.logActionWithType("home_popup_ad_remove_view")
                    }
                    PremiumAdsEnterType.RECENT_SEARCH -> {
                        qandaPremiumFirebaseLogger.logActionWithType("recent_search_popup_ad_remove_view")
                    }
                }

                when (status) {
                    QandaPremiumStatus.NotUsing.FreeTrialAvailable -> {
                        // The plan name is inserted into the title, and requireNotNull throws if
                        // userStatus is null when this status arrives. Statuses other than these
                        // two keep the button text from the layout.
                        binding.btnOk.text = getString(
                            R.string.premium_membership_free_trial_period_title,
                            requireNotNull(userStatus).currentPlanName
                        )
                    }
                    QandaPremiumStatus.NotUsing.FreeTrialExpired -> {
                        binding.btnOk.text =
                            getString(R.string.premium_adblock_popup_expired)
                    }
                    else -> {
                    }
                }
            })
        }

        binding.run {
            // 디바운스 위한 롱 클릭 타임
            val lastClickTime = Ref.LongRef()
            btnOk.setOnClickListener {
                val currentTimeMillis = System.currentTimeMillis()
                if (currentTimeMillis - lastClickTime.element >= 2000L) {
                    when (type) {
                        PremiumAdsEnterType.HOME -> {
                            // The entry source is set before the click event is logged and before
                            // the premium screen opens.
                            qandaPremiumFirebaseLogger.setEnteredFrom(QandaPremiumFirebaseLogger.EnteredFrom.AD_REMOVE_POPUP)
                            qandaPremiumFirebaseLogger.logActionWithType("home_popup_ad_remove_pay_click")
                        }
                        PremiumAdsEnterType.RECENT_SEARCH -> {
                            qandaPremiumFirebaseLogger.setEnteredFrom(QandaPremiumFirebaseLogger.EnteredFrom.RECENT_SEARCH_AD_REMOVE)
                            qandaPremiumFirebaseLogger.logActionWithType("recent_search_popup_ad_remove_pay_click")
                        }
                    }

                    AppNavigatorHolder.premiumNavigator.run {
                        startActivity(forOurItem(requireContext()))
                    }
                    dismiss()
                    // Only accepted presses update the timestamp, so ignored presses do not extend
                    // the wait.
                    lastClickTime.element = currentTimeMillis
                }
            }

            btnCancel.setOnClickListener {
                dismiss()
            }
        }
    }

    companion object {
        /**
         * The type may be null, in which case a null value is stored under the "type" key.
         */
        fun newInstance(type: PremiumAdsEnterType?, onDismiss: () -> Unit): PremiumAdsDialog {
            val f = PremiumAdsDialog()
            f.arguments = bundleOf("type" to type)
            f.onDismiss = onDismiss
            return f
        }
    }
}
