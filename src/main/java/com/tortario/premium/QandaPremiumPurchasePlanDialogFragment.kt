/*
 * Shows a bottom sheet with the 12-, 6- and 1-month membership plans, taken from the membership
 * status in the arguments. It prices each plan from its offer amount in micros. Every plan row's
 * click listener shares one mutable reference to the selected product. That reference starts as
 * the six-month plan and is also read by the action button's listener, together with the host
 * activity cast to QandaPremiumPurchasePlanContract. A second button opens a parents' request page
 * through an activity-result launcher and dismisses the sheet when that page returns RESULT_OK.
 * newInstance stores the arguments under keys that match the property names read by the delegates.
 */
package com.tortario.premium

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.tortario.camera.ui.activity.camera.PlanClickListener
import com.tortario.premium.databinding.DialogQandaPremiumPurchasePlanBinding
import com.tortario.qanda.baseapp.log.QandaPremiumFirebaseLogger
import com.tortario.qanda.baseapp.ui.QandaPremiumPurchaseNavigation
import com.tortario.qanda.baseapp.util.argument
import com.tortario.qanda.baseapp.util.booleanArgument
import com.tortario.qanda.baseapp.util.formatHtml
import com.tortario.qanda.core.app.viewBinding
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.membership.model.QandaPremiumMembershipProductCodesWithMonth
import com.tortario.qanda.domain.membership.model.QandaPremiumMembershipUserStatus
import dagger.hilt.android.AndroidEntryPoint
import i3.c_2
import java.text.NumberFormat
import javax.inject.Inject
import kotlin.jvm.internal.Ref

@AndroidEntryPoint
class QandaPremiumPurchasePlanDialogFragment : BottomSheetDialogFragment() {

    private val isFreeTrialAvailable by booleanArgument()
    private val membershipUserStatus by argument<QandaPremiumMembershipUserStatus>()

    private val binding by viewBinding(DialogQandaPremiumPurchasePlanBinding::bind)

    @Inject
    lateinit var qandaPremiumFirebaseLogger: QandaPremiumFirebaseLogger

    @Inject
    lateinit var localStore: LocalStore

    /**
     * Formats whole won with the default locale's digit grouping; for example, 9900 becomes ₩9,900
     * in a locale that groups with commas.
     */
    fun formatPrice(price: Long): String {
        return "₩${NumberFormat.getNumberInstance().format(price)}"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // getTheme returns the same style, so both ways of picking the theme agree.
        setStyle(STYLE_NORMAL, R.style.AppTheme_Dialog_FilledRounded)
    }

    override fun getTheme(): Int {
        return R.style.AppTheme_Dialog_FilledRounded
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener(DialogShowListener.INSTANCE)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The purchase source is set on the logger's params before any event is logged from this
        // sheet.
        qandaPremiumFirebaseLogger.params.purchasedFrom = QandaPremiumFirebaseLogger.PurchasedFrom.PERIOD_BOTTOM_SHEET.value
        qandaPremiumFirebaseLogger.logPremiumEvent("period_bottom_sheet_view")

        // A null status or a null product list throws IllegalArgumentException here. Each first
        // call below throws NoSuchElementException if the 12-, 6- or 1-month product is absent,
        // and picks the earliest match if there are duplicates.
        val products = requireNotNull(requireNotNull(membershipUserStatus).membershipProductCodesWithDuration)
        val oneYearProduct = products.first { it.months == 12 }
        val halfYearProduct = products.first { it.months == 6 }
        val oneMonthProduct = products.first { it.months == 1 }

        // Each row's listener gets this full list along with its own row and the shared selection,
        // so one click can reach every row.
        val productToLayoutMapping = listOf(
            oneYearProduct to binding.plansBinding.containerYear,
            halfYearProduct to binding.plansBinding.containerHalfYear,
            oneMonthProduct to binding.plansBinding.containerMonth
        )

        // Currently selected plan, shared with the click listeners
        val selectedProduct = Ref.ObjectRef<QandaPremiumMembershipProductCodesWithMonth>()
        // Without this line the reference would hold null until a row is clicked.
        selectedProduct.element = halfYearProduct

        productToLayoutMapping.forEach { (product, layout) ->
            layout.setOnClickListener(PlanItemClickListener(layout, selectedProduct, product, this, productToLayoutMapping))
        }

        // Throws ClassCastException unless the host activity implements
        // QandaPremiumPurchasePlanContract.
        val presenter = requireActivity() as QandaPremiumPurchasePlanContract

        binding.actionButton.setOnClickListener(PlanClickListener(this, presenter, selectedProduct, 1))
        // Registered during onViewCreated, before the fragment is started, as the Activity Result
        // API requires. Only RESULT_OK closes the sheet; any other code leaves it open.
        val purchaseLauncher = registerForActivityResult(QandaPremiumPurchaseResultContract()) { resultCode ->
            if (resultCode == Activity.RESULT_OK) {
                dismiss()
            }
        }
        var lastClickTime = 0L
        binding.btnRequestToParent.setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // Ignore repeated clicks within two seconds
            if (currentTimeMillis - lastClickTime >= 2000L) {
                qandaPremiumFirebaseLogger.logPremiumEvent("period_bottom_parent_click")

                // Takes the web URL from the local store, with a fallback default, and adds
                // request_url=request before launching the parents' flow.
                val url = Uri.parse(
                    localStore.getString(
                        "qanda_premium_membership_web_url",
                        "https://membership-dev.example/premium.html/"
                    )
                ).buildUpon().appendQueryParameter("request_url", "request").build().toString()

                purchaseLauncher.launch(QandaPremiumPurchaseNavigation.Parents(url))
                lastClickTime = currentTimeMillis
            }
        }
        // Free-trial availability sets both the trial container's visibility and which title and
        // description strings are shown.
        binding.containerFreeTrial.visibility = if (isFreeTrialAvailable) View.VISIBLE else View.GONE
        if (isFreeTrialAvailable) {
            binding.descriptionText.setText(R.string.free_trial_description)
            binding.titleText.setText(R.string.free_trial_title)
        } else {
            binding.descriptionText.setText(R.string.membership_period_bottomsheet_no_free_trial_title)
            binding.titleText.setText(R.string.membership_period_bottomsheet_no_free_trial_chips)
        }
        binding.priceText.text = "💳  <b>부모님께</b> 요청해보세요!".formatHtml()

        binding.plansBinding.apply {
            // Integer division by 1,000,000 drops any fraction of a won; for example,
            // 59,000,000,000 micros gives 59000.
            val yearlyPrice = oneYearProduct.productCodes.product.details.offer.price.amountMicros.toLong() / 1_000_000
            val biannualPrice = halfYearProduct.productCodes.product.details.offer.price.amountMicros.toLong() / 1_000_000
            val monthlyPrice = oneMonthProduct.productCodes.product.details.offer.price.amountMicros.toLong() / 1_000_000

            textYearPeriod.text = "12개월"
            textYearPrice.text = formatPrice(yearlyPrice)
            val yearlyPerMonth = yearlyPrice / 12
            // The per-month price is rounded to the nearest 100, with 50 rounding up. For example,
            // 59000 / 12 = 4916, and 16 < 50 gives 4900; 4950 would give 5000.
            textYearMonthlyPrice.text = formatPrice(yearlyPerMonth.let { if (it % 100 >= 50) (it / 100 * 100) + 100 else (it / 100 * 100) })
            // The discount uses the unrounded per-month price. For example, with a monthly price
            // of 9900 and 4916 per month, (9900 - 4916) / 9900 * 100 ≈ 50.34 is passed to c_2.l.
            textYearDiscount.text = "${c_2.l((monthlyPrice.toFloat() - yearlyPerMonth) / monthlyPrice * 100)}% 할인"

            textHalfYearPeriod.text = "6개월"
            textHalfYearPrice.text = formatPrice(biannualPrice)
            val biannualPerMonth = biannualPrice / 6
            textHalfYearMonthlyPrice.text = formatPrice(biannualPerMonth.let { if (it % 100 >= 50) (it / 100 * 100) + 100 else (it / 100 * 100) })
            textHalfYearDiscount.text = "${c_2.l((monthlyPrice.toFloat() - biannualPerMonth) / monthlyPrice * 100)}% 할인"

            textMonthPeriod.text = "1개월"
            textMonthPrice.text = formatPrice(monthlyPrice)
            textMonthMonthlyPrice.text = formatPrice(monthlyPrice)
            // The one-month plan is the reference price, so its discount is fixed at 0%.
            textMonthDiscount.text = "0%"
        }
    }

    companion object {
        fun newInstance(isFreeTrialAvailable: Boolean, membershipUserStatus: QandaPremiumMembershipUserStatus) = QandaPremiumPurchasePlanDialogFragment().apply {
            this.arguments = bundleOf(
                "isFreeTrialAvailable" to isFreeTrialAvailable,
                "membershipUserStatus" to membershipUserStatus,
            )
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Committing a fragment transaction after state is saved throws IllegalStateException, so
        // in that case and after the manager is destroyed show silently does nothing.
        if (manager.isStateSaved || manager.isDestroyed) {
            return
        } else {
            super.show(manager, tag)
        }
    }
}
