/*
 * Shows the user's regular and workbook memberships in two lists and sends each membership action
 * to the store, a cancellation screen, the coin shop or support. Each onResume subscribes to the
 * view model's membership list and, only when the language is "ko", to the workbook list, feeding
 * results into two lazily built adapters. Tapping a regular membership opens a settings dialog
 * whose chosen position picks the action; unpurchased items get a cancel-with-contact dialog
 * instead. Both adapters call requireContext when first used, so they must not be touched before
 * the fragment is attached.
 */
package com.tortario.qanda.presenetation.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import com.tortario.baseapp.base.BaseBindingFragment
import com.tortario.baseapp.dialog.HistoryChoiceDialog
import com.tortario.baseapp.logEvent
import com.tortario.baseapp.openUrl
import com.tortario.baseapp.view.option.DialogOption
import com.tortario.baseapp.view.popup.CheckBoxLayout
import com.tortario.domain.repository.LocaleRepository
import com.tortario.domain.repository.ShopRepository
import com.tortario.qanda.R
import com.tortario.qanda.databinding.FragmentProfileMemberShipV2Binding
import com.tortario.qanda.presenetation.shop.coin.CoinShopActivity
import com.tortario.qanda.presenetation.shop.coin.TypeFlow
import com.tortario.qanda.presenetation.shop.coin.bm.CoinMembershipActivity
import com.tortario.qanda.ui.dialog.CancelWithContactDialog
import com.tortario.qanda.ui.membership.MembershipAdapter
import com.tortario.report.presentation.ReportActivity
import javax.inject.Inject
import timber.log.Timber

class ProfileMemberShipV2Fragment : BaseBindingFragment<FragmentProfileMemberShipV2Binding>(FragmentProfileMemberShipV2Binding::inflate) {

    companion object {
        const val DEFAULT_ARG = 0
    }

    @Inject lateinit var localeRepository: LocaleRepository
    @Inject lateinit var shopRepository: ShopRepository


    /**
     * Regular membership list; both item and footer clicks can end in openMembershipPage, which
     * depends on whether the user is already a member.
     */
    private val membershipAdapter: MembershipAdapter by lazy {
        MembershipAdapter(requireContext())
            .apply {
                onItemClick = { item ->
                    val dialog = HistoryChoiceDialog(
                        requireContext(),
                        SettingMembership.values().map {
                            // Options are built in enum declaration order, so a checked position
                            // equals the option's code (CHANGE 0, DELETE 1, CONTACT 2).
                            DialogOption(it.code, getString(it.stringRes))
                        })

                    dialog.setTitle(getString(R.string.setting_membership))

                    dialog.setCloseText(getString(R.string.btn_close))

                    dialog.callback = object : CheckBoxLayout.CheckBoxCallback {
                        // Returning false means no option starts checked when the dialog is built.
                        override fun isChecked(position: Int?): Boolean {
                            return false
                        }

                        // Selection is left to the tapped layout; the chosen position is then
                        // handled in onChecked.
                        override fun onClick(layout: CheckBoxLayout) {
                            layout.select()
                        }

                        // Dispatches on the position; for example, picking DELETE on a purchased
                        // item while isDomestic is true gives 1 and starts a subscription-info
                        // lookup.
                        override fun onChecked(p: Int?) {
                            // A null position returns early, so the dialog stays open.
                            p ?: return
                            when (p) {
                                // CHANGE: purchased items open the membership page; any other
                                // value of isPurchased, including null, shows the
                                // cancel-with-contact dialog, whose contact button opens the
                                // report screen.
                                0 -> {
                                    if (item.isPurchased == true)
                                        openMembershipPage()
                                    else showCancelWithContactDialog {
                                        startActivity(ReportActivity.createIntent(requireActivity()))
                                    }
                                }
                                1 -> {
                                    if (item.isPurchased == true) {
                                        // Domestic users are sent to the store's subscription page
                                        // for the product_code returned by subscriptionInfo;
                                        // errors are only logged, so nothing opens on failure.
                                        if (localeRepository.isDomestic()) {
                                            subscribeObservable(
                                                shopRepository.subscriptionInfo(item.id),
                                                {
                                                    dialog.context.openUrl(
                                                        "http://play.google.com/store/account/subscriptions?sku=${
                                                            it["product_code"].asString
                                                        }&package=com.tortario.qanda"
                                                    )
                                                }, { Timber.e(it) }
                                            )
                                        } else {
                                            // Non-domestic users get an in-app terminate screen;
                                            // null fields fall back to "name", an empty expiry and
                                            // false.
                                            val intent = Intent(dialog.context, MemberShipTerminateActivity::class.java).apply {
                                                putExtra("product_name", item.productName ?: "name")
                                                putExtra("expired_at", item.expiredAt ?: "")
                                                putExtra("is_canceled", item.isCanceled ?: false)
                                            }
                                            startActivity(intent)
                                        }
                                    } else showCancelWithContactDialog {
                                        startActivity(ReportActivity.createIntent(requireActivity()))
                                    }
                                }
                                // CONTACT opens the report screen whatever the purchase state.
                                2 -> {
                                    startActivity(ReportActivity.createIntent(requireActivity()))
                                }
                            }

                            // Dismissal runs right after the branch starts, so in the domestic
                            // delete case the store page opens only after the dialog has already
                            // closed.
                            dialog.dismiss()
                        }

                        override fun onUnchecked(p: Int?) = Unit
                    }

                    dialog.show()
                }

                onFooterClick = {
                    openMembershipPage()
                }
            }
    }

    /**
     * Workbook list; item taps and footer taps both open the coin shop in the same flow, and only
     * the footer tap logs a go_shop event first.
     */
    private val workbookMembershipAdapter: MembershipAdapter by lazy {
        MembershipAdapter(requireContext(), isWorkbook = true)
            .apply {
                onItemClick = { membershipItem ->
                    openCoinShop(TypeFlow.IS_JUST_PUNDA_MEMBERSHIP)
                }

                onFooterClick = {
                    logEvent(
                        requireContext(),
                        ProfileMemberShipV2Fragment::class.java.simpleName,
                        mapOf(
                            "action" to "go_shop",
                        )
                    )

                    openCoinShop(TypeFlow.IS_JUST_PUNDA_MEMBERSHIP)
                }
            }
    }

    /**
     * Code is the dialog position matched in onChecked; reordering entries changes which action
     * each option triggers.
     */
    enum class SettingMembership(
        val code: Int,
        @StringRes val stringRes: Int
    ) {
        CHANGE(0, R.string.setting_membership_change),
        DELETE(1, R.string.setting_membership_delete),
        CONTACT(2, R.string.setting_membership_contact)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            // Both adapters are cleared when the view is created, so a recreated view starts empty
            // until onResume delivers data.
            membershipAdapter.clear()
            workbookMembershipAdapter.clear()

            rvMembership.adapter = membershipAdapter
            rvMembership.layoutManager = LinearLayoutManager(context)
            rvMembership.isNestedScrollingEnabled = false
            rvWorkbookMembership.adapter = workbookMembershipAdapter
            rvWorkbookMembership.layoutManager = LinearLayoutManager(context)
            rvWorkbookMembership.isNestedScrollingEnabled = false
            // Members never see the workbook section; onResume also hides it for non-"ko"
            // languages, so it only shows for non-members in "ko".
            pundaLayout.visibility = if (userManager.isMembership()) View.GONE else View.VISIBLE
            pundaLayout.visibility = if (userManager.isMembership()) View.GONE else View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // Drops whatever the base class holds in disposable before subscribing again, since every
        // resume starts new subscriptions.
        disposable?.dispose()
        subscribeObservable(
            viewModel().getMembershipList(),
            { membershipAdapter.update(it) }, { Timber.e(it) }
        )

        // Workbook memberships are only shown for the Korean locale
        if (localeRepository.getLanguage() == "ko") {
            subscribeObservable(
                viewModel().getWorkbookMembershipList(),
                { workbookMembershipAdapter.update(it) }, { Timber.e(it) }
            )
        } else {
            // Without the "ko" language no workbook list is loaded, so the section is hidden.
            binding.pundaLayout.visibility = View.GONE
        }
    }

    private fun openCoinShop(flow: TypeFlow) {
        requireContext().also {
            // The "membership" argument is passed with every shop launch from this screen, along
            // with the flow's value.
            startActivity(CoinShopActivity.createIntent(it, flow.value, "membership"))
        }
    }

    /**
     * Members go to the membership activity; non-members land in the coin shop's coin-membership
     * flow.
     */
    private fun openMembershipPage() {
        if (userManager.isMembership())
            requireContext().also {
                startActivity(Intent(it, CoinMembershipActivity::class.java))
            }
        else
            openCoinShop(TypeFlow.IS_JUST_COIN_MEMBERSHIP)
    }

    private fun showCancelWithContactDialog(onContact: () -> Unit) {
        // Skips the dialog when the fragment has no activity, so requireActivity and
        // requireContext below cannot throw.
        activity?.let {
            val dialog = CancelWithContactDialog(requireActivity()).apply {
                setTitle(requireContext().getString(R.string.membership_cancel_with_contact_title))
                setDescription(requireContext().getString(R.string.membership_cancel_with_contact_desc))
                setContactButton(requireContext().getString(R.string.setting_membership_contact)) { onContact() }
            }
            dialog.show()
        }
    }

}
