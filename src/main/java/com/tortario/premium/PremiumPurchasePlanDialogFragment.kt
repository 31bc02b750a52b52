/*
 * Reads a premium user status and a free-trial flag from the fragment arguments and shows 12, 6
 * and 1-month plan rows, each with its total price, its per-month price and its discount against
 * the monthly plan. The picked plan lives in a local variable captured by the button listeners,
 * and the purchase button hands that plan's codes to the host activity through
 * PremiumPurchasePlanContract. A debounced parents button opens a web page through
 * PremiumPurchaseResultContract and finishes the activity when the result code is 1. Analytics
 * events go through the shared PremiumFirebaseLogger params, which are set before each log that
 * needs them.
 */
package com.tortario.premium

import android.annotation.SuppressLint
import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.tortario.premium.databinding.DialogPremiumPurchasePlanBinding
import com.tortario.qanda.baseapp.log.PremiumFirebaseLogger
import com.tortario.qanda.baseapp.ui.PremiumPurchaseNavigation
import com.tortario.qanda.baseapp.ui.base.BaseBottomSheetDialogFragment
import com.tortario.qanda.baseapp.util.BooleanArgumentDelegate
import com.tortario.qanda.baseapp.util.SerializableArgumentDelegate
import com.tortario.qanda.baseapp.util.toSpanned
import com.tortario.qanda.core.app.viewBinding
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.membership.model.PremiumProductCodesWithMonth
import com.tortario.qanda.domain.membership.model.PremiumUserStatus
import dagger.hilt.android.AndroidEntryPoint
import java.text.NumberFormat
import javax.inject.Inject
import kotlin.math.roundToInt

/**
 * Bottom sheet for picking a 12, 6 or 1 month plan. Create it through newInstance so both
 * arguments are set. Its content is dialog_premium_purchase_plan, the layout its generated base passes.
 */
@AndroidEntryPoint(BaseBottomSheetDialogFragment::class)
class PremiumPurchasePlanDialogFragment : Hilt_PremiumPurchasePlanDialogFragment(R.layout.dialog_premium_purchase_plan) {

    @Inject
    lateinit var premiumFirebaseLogger: PremiumFirebaseLogger

    @Inject
    lateinit var localStore: LocalStore

    val binding: DialogPremiumPurchasePlanBinding by viewBinding(DialogPremiumPurchasePlanBinding::bind)
    /**
     * Filled from the arguments bundle; onViewCreated throws IllegalArgumentException if it is
     * still null.
     */
    private var membershipUserStatus: PremiumUserStatus? by SerializableArgumentDelegate(null)
    private var isFreeTrialAvailable: Boolean by BooleanArgumentDelegate(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onCreate. The theme comes from the getTheme override.
        setStyle(STYLE_NORMAL, theme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        setOnShowListener(PremiumPlanSheetShowListener())
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set before the first event so the view event and every later event carry the
        // bottom-sheet source.
        premiumFirebaseLogger.params.purchasedFrom = PremiumFirebaseLogger.PurchasedFrom.PERIOD_BOTTOM_SHEET.value
        PremiumFirebaseLogger.logEventWithParams(premiumFirebaseLogger, "period_bottom_sheet_view")

        val membershipUserStatus = requireNotNull(membershipUserStatus)
        val productCodesWithMonths = requireNotNull(membershipUserStatus.membershipProductCodesWithDuration)
        // first throws NoSuchElementException unless the status lists plans of exactly 12, 6 and 1
        // months.
        val yearProductCodes = productCodesWithMonths.first { (months) -> months == 12 }
        val halfYearProductCodes = productCodesWithMonths.first { (months) -> months == 6 }
        val monthProductCodes = productCodesWithMonths.first { (months) -> months == 1 }

        val planButtons = listOf(
            yearProductCodes to binding.plansLayout.yearPlanButton,
            halfYearProductCodes to binding.plansLayout.halfYearPlanButton,
            monthProductCodes to binding.plansLayout.monthPlanButton,
        )

        // The 6-month plan is the default, so paying without tapping a row buys it. No button is
        // marked selected here.
        var selectedPlan = halfYearProductCodes

        planButtons.forEach { (productPlan, btn) ->
            btn.setOnClickListener {
                btn.isSelected = true
                selectedPlan = productPlan
                premiumFirebaseLogger.params.period = selectedPlan.months
                PremiumFirebaseLogger.logEventWithParams(premiumFirebaseLogger, "period_bottom_period_click")

                planButtons.forEach {
                    // Deselects every other row by view id, so only the tapped button looks
                    // selected.
                    if (it.second.id != btn.id) {
                        it.second.isSelected = false
                    }
                }
            }
        }

        // The host activity is cast when the view is created, so a host that does not implement
        // the contract fails here rather than on the pay tap.
        val contract = requireActivity() as PremiumPurchasePlanContract

        binding.purchaseButton.setOnClickListener {
            PremiumFirebaseLogger.logEventWithParams(premiumFirebaseLogger, "period_bottom_pay_click")
            contract.onPurchaseRequested(selectedPlan.productCodes)
        }

        // The callback gets the raw result code from parseResult. Only 1 is passed on to the
        // activity, which is then finished; any other code leaves the sheet open.
        val registry = registerForActivityResult(PremiumPurchaseResultContract()) { isSuccess ->
            if (isSuccess != null && isSuccess == 1) {
                requireActivity().apply {
                    setResult(isSuccess)
                    finish()
                }
            }
        }

        // Debounced at the default 2000 ms, so double taps launch the page only once.
        binding.btnRequestToParent.onSingleClick {
            PremiumFirebaseLogger.logEventWithParams(premiumFirebaseLogger, "period_bottom_parent_click")
            // The locally stored URL wins over the built-in default; either way
            // request_url=request is appended.
            val url = Uri.parse(localStore.getString("qanda_premium_membership_web_url", "https://membership.example/premium"))
                .buildUpon()
                .appendQueryParameter("request_url", "request")
                .build()
                .toString()

            registry.launch(PremiumPurchaseNavigation.Premium.Parents(url))
        }

        // The free-trial flag both shows the trial container and selects which title and subtitle
        // pair is shown.
        binding.containerFreeTrial.isVisible = isFreeTrialAvailable
        if (isFreeTrialAvailable) {
            binding.subtitleText.setText(R.string.premium_purchase_plan_more_than_trial_subtitle)
            binding.titleText.setText(R.string.premium_purchase_plan_more_than_trial_title)
        } else {
            binding.subtitleText.setText(R.string.premium_purchase_plan_more_than_subtitle)
            binding.titleText.setText(R.string.premium_purchase_plan_more_than_title)
        }

        // toSpanned turns the markup into styled text, so the <b> part shows in bold.
        binding.priceText.setText(
            "\uD83D\uDCB3  <b>부모님께</b> 요청해보세요!"
                .toSpanned()
        )

        binding.plansLayout.run {
            // Whole currency units, truncated from micros by getPlanPrice.
            val yearPlanPrice = getPlanPrice(yearProductCodes)
            val halfYearPlanPrice = getPlanPrice(halfYearProductCodes)
            val monthPlanPrice = getPlanPrice(monthProductCodes)

            // 12개월 row
            binding.plansLayout.yearPlanTitleText.text = "12개월"

            binding.plansLayout.yearPlanPriceText.text = yearPlanPrice.formatPrice()
            // per month
            val yearMonthPrice = yearPlanPrice / 12
            binding.plansLayout.yearPlanMonthlyPriceText.text = yearMonthPrice.rounded().formatPrice()
            // Uses the unrounded per-month figure: with a monthly price of 15000 and 9916 per
            // month, (15000 - 9916) / 15000 * 100 = 33.89, shown as "34% 할인". A monthly price of 0
            // makes the ratio NaN, and roundToInt throws on NaN.
            binding.plansLayout.yearPlanDiscountText.text = "${((monthPlanPrice.toFloat() - yearMonthPrice) / monthPlanPrice.toFloat() * 100).roundToInt()}% 할인"

            // 6개월 row
            binding.plansLayout.halfYearPlanTitleText.text = "6개월"

            binding.plansLayout.halfYearPlanPriceText.text = halfYearPlanPrice.formatPrice()
            // per month
            val halfYearMonthPrice = halfYearPlanPrice / 6
            // With 60000 / 6 = 10000 and a monthly price of 15000, the discount works out to 33%.
            binding.plansLayout.halfYearPlanMonthlyPriceText.text = halfYearMonthPrice.rounded().formatPrice()
            binding.plansLayout.halfYearPlanDiscountText.text = "${((monthPlanPrice.toFloat() - halfYearMonthPrice) / monthPlanPrice.toFloat() * 100).roundToInt()}% 할인"

            // 1개월 row
            binding.plansLayout.monthPlanTitleText.text = "1개월"

            binding.plansLayout.monthPlanPriceText.text = monthPlanPrice.formatPrice()
            // per month
            binding.plansLayout.monthPlanMonthlyPriceText.text = monthPlanPrice.formatPrice()
            // The monthly plan is the baseline the other discounts are measured against, so its
            // discount is fixed text.
            binding.plansLayout.monthPlanDiscountText.text = "0%"
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Showing commits a fragment transaction, and committing after state is saved throws
        // IllegalStateException, so the sheet is skipped in that case.
        if (manager.isDestroyed || manager.isStateSaved) {
            return
        }

        super.show(manager, tag)
    }

    /**
     * Fixed style resource id, used by setStyle in onCreate and by the dialog.
     */
    override fun getTheme(): Int = 2132082979

    companion object {
        fun newInstance(membershipUserStatus: PremiumUserStatus, isFreeTrialAvailable: Boolean) = PremiumPurchasePlanDialogFragment().apply {
            // Both values are stored in the arguments, so they survive fragment recreation.
            arguments = bundleOf(
                "isFreeTrialAvailable" to isFreeTrialAvailable,
                "membershipUserStatus" to membershipUserStatus,
            )
        }

        private fun getPlanPrice(planProductCodes: PremiumProductCodesWithMonth): Long {
            val prices = requireNotNull(planProductCodes.productCodes.codesPerType.withOutTrial.payload.prices)
            // Truncates to whole units, e.g. 14,900,000,000 micros becomes 14900. It throws
            // IllegalArgumentException when the non-trial payload has no prices.
            return prices.priceMicros / 1000000
        }

        // Rounds to the nearest hundred, halves going up.
        private fun Long.rounded(): Long {
            // 9916 gives a floor of 9900 with a remainder of 16, so the result is 9900; 9950 has a
            // remainder of 50, so it rounds up to 10000.
            val floor = this / 100 * 100
            return if (this - floor >= 50L) floor + 100 else floor
        }

        private fun Long.formatPrice(): String {
            // Groups digits in the default locale's style (14900 becomes "14,900" in an English
            // locale) and prefixes a fixed currency sign.
            val format = NumberFormat.getNumberInstance()
            return "\u20A9${format.format(this)}"
        }
    }
}

// Ignores clicks that come within [interval] ms of the last handled one.
private inline fun View.onSingleClick(
    interval: Long = 2000L,
    crossinline action: (View) -> Unit,
) {
    // Each call captures its own timer, so every view has a separate debounce. Starting at 0 lets
    // the first click through, and the time is recorded only after the action returns.
    var lastClickTime = 0L
    setOnClickListener { view ->
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastClickTime >= interval) {
            action(view)
            lastClickTime = currentTimeMillis
        }
    }
}
