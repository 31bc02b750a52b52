/*
 * Shows the user's memberships in two lists, a general one and a workbook one, and sends the user
 * to the coin shop, the coin membership screen, a termination screen or the report screen
 * depending on what they tap. The lists are attached empty when the view is created and are filled
 * again from `membershipApi()` on every resume. The workbook list is fetched only when the current
 * language is "ko"; otherwise its layout is hidden. The gear action on a general membership opens
 * a selection popup built from `SettingMembership`, and the chosen id decides the route, with
 * non-manageable memberships diverted to a contact prompt.
 */
package com.tortario.qanda.profile.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.tortario.domain.shop.model.CoinShopTypeFlow
import com.tortario.qanda.R
import com.tortario.qanda.databinding.FragmentProfileMemberShipV2Binding
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxLayout
import com.tortario.qanda.baseapp.ui.dialog.SelectionDialog
import com.tortario.qanda.shop.bm.ui.CoinMembershipActivity
import com.tortario.qanda.shop.ui.CoinShopActivity
import com.tortario.report.presentation.ReportActivity
import confirm.ConfirmDialog
import javax.inject.Inject
import locale.LocaleRepository
import logging.Logger as ErrorLogger
import membership.MembershipAdapter
import membership.ViewBindingFragment
import membershipmodel.MembershipItem
import selection.SelectionItem
import shop.ShopRepository
import tracker.FirebaseTracker
import util.IntentHelper

/**
 * The base class inflates `FragmentProfileMemberShipV2Binding` through the passed `inflate`
 * reference, which is what makes `binding` usable from `onViewCreated` onward.
 */
class ProfileMemberShipV2Fragment :
    ViewBindingFragment<FragmentProfileMemberShipV2Binding>(FragmentProfileMemberShipV2Binding::inflate) {

    /**
     * Used only by the DELETE branch of the settings popup, to look up the membership's product
     * code.
     */
    @Inject
    lateinit var shopRepository: ShopRepository

    /**
     * Decides both the billing route for DELETE and whether the workbook list is loaded on resume.
     */
    @Inject
    lateinit var localeRepository: LocaleRepository

    @Inject
    lateinit var firebaseTracker: FirebaseTracker

    /**
     * Built on first access, which is `setupRecyclerViews`; the settings callback receives the
     * tapped `MembershipItem`, so the popup can check that item's `isManageable`.
     */
    private val membershipAdapter by lazy {
        MembershipAdapter(
            null, false
        ).apply {
            setOnSettingClick { showMembershipSettingPopup(it) }
            setOnGoShopClick { openMembershipOrShop() }
        }
    }

    /**
     * Shared by the go-shop button and the CHANGE option: when `app.hasCoinMembership()` returns
     * true it opens `CoinMembershipActivity`, otherwise the coin shop with the coin-membership
     * flow.
     */
    private fun openMembershipOrShop() {
        if (app.hasCoinMembership()) {
            startActivity(Intent(requireContext(), CoinMembershipActivity::class.java))
        } else {
            startCoinShop(CoinShopTypeFlow.IS_JUST_COIN_MEMBERSHIP)
        }
    }

    /**
     * Returns early without a host activity because `requireActivity()` would throw; `action` runs
     * only when the positive contact button is pressed.
     */
    private fun showContactCancelDialog(action: () -> Unit) {
        if (activity == null) return
        val dlg = ConfirmDialog(requireActivity()).apply {
            setTitleText(requireContext().getString(R.string.membership_cancel_with_contact_title))
            setMessageText(requireContext().getString(R.string.membership_cancel_with_contact_desc))
            setPositiveButton(requireContext().getString(R.string.setting_membership_contact), action)
        }
        dlg.show()
    }

    /**
     * Each enum constant becomes one selection item whose `id` is the value later handed to
     * `onSelected`, so the popup lists CHANGE, DELETE and CONTACT in declaration order.
     */
    private fun showMembershipSettingPopup(item: MembershipItem) {
        val popupList = SettingMembership.values()
            .map {
                SelectionItem(
                    it.id,
                    getString(it.stringRes)
                )
            }
        SelectionDialog(requireContext(), popupList).apply {
            setTitleText(getString(R.string.setting_membership))
            setCloseButtonText(getString(R.string.btn_close))
            setListener(
                object : CheckBoxLayout.Listener<Int?> {
                    override fun onUnselected(data: Int?) {
                    }

                    override fun onSelected(data: Int?) {
                        // A null selection returns before `dismiss()`, so the popup stays open.
                        if (data == null) return
                        when (data) {
                            SettingMembership.CHANGE.id -> {
                                // `isManageable` is nullable and compared with `== true`, so a
                                // null value takes the same path as false and leads to the contact
                                // prompt.
                                if (item.isManageable == true) {
                                    openMembershipOrShop()
                                } else {
                                    showContactCancelDialog {
                                        startActivity(ReportActivity.createIntent(requireActivity()))
                                    }
                                }
                            }
                            SettingMembership.DELETE.id -> {
                                if (item.isManageable == true) {
                                    if (localeRepository.isPlayStoreBilling()) {
                                        // Opens the Play Store subscription page of the product
                                        subscribeRx(
                                            shopRepository.getMembershipInfo(item.id),
                                            { json ->
                                                IntentHelper.openUrl(
                                                    context,
                                                    "http://play.google.com/store/account/subscriptions?sku=" +
                                                        json.C("product_code").k() +
                                                        "&package=com.tortario.qanda"
                                                )
                                            }
                                        ) { e ->
                                            ErrorLogger.e(e)
                                        }
                                    } else {
                                        // Outside Play billing, missing fields fall back to "name"
                                        // for the name, an empty description and `false` for
                                        // `isCoin`.
                                        startActivity(
                                            MemberShipTerminateActivity.createIntent(
                                            context,
                                            item.name ?: "name",
                                            item.description ?: "",
                                            item.isCoin ?: false
                                            )
                                        )
                                    }
                                } else {
                                    showContactCancelDialog {
                                        startActivity(ReportActivity.createIntent(requireActivity()))
                                    }
                                }
                            }
                            SettingMembership.CONTACT.id -> {
                                startActivity(ReportActivity.createIntent(requireActivity()))
                            }
                        }
                        // Reached after every non-null id, including one matching no branch, so
                        // the popup closes once any action has been started.
                        dismiss()
                    }

                    // Returning false means no option starts checked.
                    override fun isSelected(data: Int?): Boolean = false

                    override fun onLayoutCreated(check: CheckBoxLayout<Int?>) {
                        check.initialize()
                    }
                }
            )
        }.show()
    }

    /**
     * Both callbacks open the coin shop with the workbook-membership flow; only the go-shop button
     * also logs an analytics event first.
     */
    private val workbookMembershipAdapter by lazy {
        MembershipAdapter(
            null, true
        ).apply {
            setOnSettingClick {
                startCoinShop(CoinShopTypeFlow.IS_JUST_PUNDA_MEMBERSHIP)
            }

            setOnGoShopClick {
                firebaseTracker.logEvent(
                    ProfileMemberShipV2Fragment::class.java.simpleName,
                    "action" to "go_shop"
                )
                startCoinShop(CoinShopTypeFlow.IS_JUST_PUNDA_MEMBERSHIP)
            }
        }
    }

    /**
     * Passes the flow's raw `type` value and the fixed source label "membership" to the shop
     * intent.
     */
    private fun startCoinShop(type: CoinShopTypeFlow) {
        startActivity(CoinShopActivity.createIntent(requireContext(), type.type, "membership"))
    }

    /**
     * Clearing both adapters first means a recreated view shows empty lists until the requests in
     * `onResume` deliver data.
     */
    private fun setupRecyclerViews() {
        membershipAdapter.clear()
        workbookMembershipAdapter.clear()
        binding.membershipRecyclerView.apply {
            adapter = membershipAdapter
            layoutManager = LinearLayoutManager(this@ProfileMemberShipV2Fragment.context)
            this.isNestedScrollingEnabled = false
        }
        binding.workbookMembershipRecyclerView.apply {
            adapter = workbookMembershipAdapter
            layoutManager = LinearLayoutManager(this@ProfileMemberShipV2Fragment.context)
            this.isNestedScrollingEnabled =
                false
        }
        // The workbook section is visible only while `app.hasCoinMembership()` is false;
        // `onResume` may still hide it for non-Korean languages.
        binding.pundaLayout.isVisible = !app.hasCoinMembership()
        binding.pundaLayout.isVisible = !app.hasCoinMembership()
    }

    /**
     * Both lists are requested again on every resume, so changes made in the shop or termination
     * screens show up on return; on error the failure is only logged and the adapter keeps what it
     * had.
     */
    override fun onResume() {
        super.onResume()
        authViewModel()?.d()
        subscribeRx(
            membershipApi().getMembershipList(),
            {
                membershipAdapter.update(it)
            },
            {
                ErrorLogger.e(it)
            }
        )
        // Example: a user without coin membership and language "en" gets `pundaLayout` shown by
        // `setupRecyclerViews`, then hidden here, and no workbook request is made.
        if (localeRepository.currentLanguage() == "ko") {
            subscribeRx(
                membershipApi().getWorkbookMembershipList(),
                {
                    workbookMembershipAdapter.update(it)
                },
                {
                    ErrorLogger.e(it)
                }
            )
        } else {
            binding.pundaLayout.visibility = View.GONE
        }
    }

    /**
     * Setup runs here rather than earlier because the binding's views exist only once the view is
     * created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerViews()
    }

    /**
     * The `id` values are what `onSelected` matches against, so they must stay distinct.
     */
    enum class SettingMembership(val id: Int, @StringRes val stringRes: Int) {
        CHANGE(0, R.string.setting_membership_change),
        DELETE(1, R.string.setting_membership_delete),
        CONTACT(2, R.string.setting_membership_contact)
    }

    companion object {

        /**
         * Takes no arguments; the fragment reads all its data from the injected repositories and
         * the API at resume time.
         */
        fun newInstance(): ProfileMemberShipV2Fragment {
            return ProfileMemberShipV2Fragment()
        }
    }
}
