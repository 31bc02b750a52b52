/*
 * Shows a bottom sheet that offers an ad-free purchase. The title and price text change with
 * whether the view model reports free trial days. The buttons close the sheet, open the membership
 * screen through an activity-result launcher, or start a purchase in place through the view model.
 * Three observed view model streams carry purchase status, pricing and one-off events, and they
 * drive the host's progress dialog, a completion screen, toasts and alert dialogs. A successful
 * purchase by either path calls onPurchasedListener and dismisses the sheet.
 */
package com.tortario.premium.ad

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.premium.PremiumPurchaseResultContract
import com.tortario.premium.R
import com.tortario.premium.completed.AdFreePurchaseCompletedActivity
import com.tortario.premium.databinding.DialogQandaAdFreeAdBinding
import com.tortario.premium.model.AdFreeDialogEvent
import com.tortario.premium.model.AdFreeError
import com.tortario.premium.model.AdFreePurchaseStatus
import com.tortario.qanda.baseapp.log.AdFreeLogger
import com.tortario.qanda.baseapp.ui.PremiumPurchaseNavigation
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.base.BaseBottomSheetDialogFragment
import com.tortario.qanda.baseapp.util.payment.PremiumStatus
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.core.app.viewBinding
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.log.tracker.Tracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseBottomSheetDialogFragment::class)
class QandaAdFreeAdsBottomSheetFragment : Hilt_QandaAdFreeAdsBottomSheetFragment(R.layout.dialog_qanda_ad_free_ad) {

    @Inject lateinit var logger: AdFreeLogger

    private val binding: DialogQandaAdFreeAdBinding by viewBinding(DialogQandaAdFreeAdBinding::bind)
    private val viewModel: AdFreeAdViewModel by viewModels()

    /**
     * Registered in a property initializer, so registration happens while the fragment is
     * constructed, which the Activity Result API requires. Only a result of 1 counts as a
     * purchase; any other result leaves the sheet open.
     */
    private val purchaseLauncher =
        registerForActivityResult(PremiumPurchaseResultContract()) { result ->
            if (result == 1) {
                onPurchasedListener.invoke()
                dismissAllowingStateLoss()
            }
        }

    /**
     * Defaults to a no-op and is assigned by the caller after creation. It is not stored in the
     * arguments bundle, so a fragment re-created by the system starts with the no-op again.
     */
    var onPurchasedListener: () -> Unit = {}

    @Inject lateinit var appsFlyerTracker: Tracker

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws if no bundle was set. A true flag maps to SEARCH_LOADING; false,
        // or a missing key (getBoolean defaults to false), maps to SEARCH_RESULT.
        val entryPoint = requireArguments().getBoolean(KEY_FROM_LOADING).run {
            if (this) PremiumPurchaseNavigation.AdFree.EntryPoint.SEARCH_LOADING
            else PremiumPurchaseNavigation.AdFree.EntryPoint.SEARCH_RESULT
        }

        with(binding) {
            // A positive trial day count selects the title that embeds that count, for example 7;
            // zero or less selects the no-trial title.
            purchase.text =
                if (viewModel.freeTrialDays() > 0) {
                    getString(R.string.popup_adfree_title, viewModel.freeTrialDays())
                } else {
                    getString(R.string.popup_adfree_title_no_trial)
                }

            close.throttleSingleClick {
                dismissAllowingStateLoss()
            }

            // The membership screen's outcome comes back through purchaseLauncher, not through
            // purchaseStatus.
            more.throttleSingleClick {
                purchaseLauncher.launch(
                    PremiumPurchaseNavigation.AdFree.Membership(
                        entryPoint = entryPoint,
                    )
                )
            }

            // The try event is logged before the purchase starts. The activity is passed because
            // the view model needs it to begin the flow.
            purchase.throttleSingleClick {
                appsFlyerTracker.logEvent("adfree_purchase_try")
                viewModel.purchase(requireActivity())
            }
        }

        // Loading shows the host's progress dialog, while Purchased and Failed hide it and then
        // close the sheet. If the host is not a BaseActivity, the dialog calls and the completion
        // screen are skipped, but the listener, toast and dismissal still run. Any other status is
        // ignored.
        viewModel.purchaseStatus.observe(this) { status ->
            when (status) {
                is AdFreePurchaseStatus.Loading -> {
                    with(requireActivity()) {
                        (this as? BaseActivity)?.showProgressDialog(true)
                    }
                }
                is AdFreePurchaseStatus.Purchased -> {
                    with(requireActivity()) {
                        (this as? BaseActivity)?.apply {
                            dismissProgressDialog()
                            startActivity(
                                Intent(this, AdFreePurchaseCompletedActivity::class.java).apply {
                                    // Carries the trial day count, for example 7, or 0 when there
                                    // is no trial.
                                    putExtra("duration", viewModel.freeTrialDays())
                                }
                            )
                        }
                    }
                    onPurchasedListener.invoke()
                    dismissAllowingStateLoss()
                }
                is AdFreePurchaseStatus.Failed -> {
                    with(requireActivity()) {
                        (this as? BaseActivity)?.apply {
                            dismissProgressDialog()
                        }
                    }
                    showToast(requireContext(), R.string.error_general)
                    dismissAllowingStateLoss()
                }
                else -> {

                }
            }
        }

        // The same trial check picks the price template, and formattedPrice is inserted into
        // whichever one is chosen.
        viewModel.pricingPhase.observe(this) { pricing ->
            binding.info.text =
                if (viewModel.freeTrialDays() > 0) {
                    getString(R.string.popup_adfree_price_trial, pricing.formattedPrice)
                } else {
                    getString(R.string.popup_adfree_price_no_trial, pricing.formattedPrice)
                }
        }

        // Dialog events show an alert built from resource ids, whose button only closes it. Errors
        // show a toast and are logged, but the sheet stays open. Other event types are ignored.
        viewModel.purchaseEvent.observe(this) { event->
            when(event) {
                is AdFreeDialogEvent -> {
                    MaterialAlertDialogBuilder(requireContext())
                        .setTitle(event.titleRes)
                        .setMessage(event.messageRes)
                        .setPositiveButton(event.buttonRes, null)
                        .show()
                }
                is AdFreeError -> {
                    showToast(requireContext(), R.string.error_general)
                    timber.log.Timber.e(event.throwable)
                }
                else -> {

                }
            }
        }

        // Logged on every view creation. user_type is "trial" only when the premium status at that
        // moment is FreeTrialAvailable, and "regular" otherwise.
        logger.tracker.logEventPairs(
            "view",
            "screen_name" to "ad_free_bottomsheet",
            "entry_point" to if (requireArguments().getBoolean(KEY_FROM_LOADING)) "search_loading"
                else "srw_search_result",
            "user_type" to if (viewModel.manager.premiumStatus.value is PremiumStatus.NotUsing.FreeTrialAvailable) "trial"
                else "regular"
        )
    }

    companion object {
        private const val KEY_FROM_LOADING = "from_loading"

        fun newInstance(
            fromLoading: Boolean,
        ): QandaAdFreeAdsBottomSheetFragment {
            return QandaAdFreeAdsBottomSheetFragment().apply {
                // The flag is kept in the arguments so that it is still there when the fragment is
                // re-created.
                arguments = bundleOf(KEY_FROM_LOADING to fromLoading)
            }
        }
    }
}
