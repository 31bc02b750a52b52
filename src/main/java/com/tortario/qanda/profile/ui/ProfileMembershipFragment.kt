/*
 * Shows the user's memberships in two lists and sends each tap to the coin shop, the help screen,
 * Play Store subscription management or a termination screen. onViewCreated attaches two
 * ProfileMembershipAdapter instances to two RecyclerViews and fills them from view model LiveData,
 * while onResume asks the view model to reload memberships each time the screen comes back. The
 * settings control on the first list opens a SelectOptionDialog whose choices call into the view
 * model, which answers through ViewTransitionEvents handled by the observer at the end of
 * onViewCreated. currentDialog keeps the open settings dialog so onDestroyView can dismiss it.
 */
package com.tortario.qanda.profile.ui

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.lifecycle.EventObserver
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxItem
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxLayout
import com.tortario.qanda.baseapp.ui.dialog.SelectOptionDialog
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.baseapp.util.payment.PlayStoreUriUtil
import com.tortario.qanda.common.ui.CoinDialog
import com.tortario.qanda.databinding.FragmentProfileMembershipBinding
import com.tortario.qanda.log.tracker.Tracker
import com.tortario.qanda.profile.ui.ProfileMembershipAdapter.ProductCategory
import com.tortario.qanda.profile.ui.ProfileMembershipFragmentViewModel.ViewTransitionEvent
import com.tortario.qanda.setting.help.HelpOrigin
import com.tortario.qanda.shop.bm.ui.CoinMembershipActivity
import com.tortario.qanda.shop.ui.CoinShopActivity
import com.tortario.qanda.shop.ui.CoinShopPage
import com.tortario.setting.help.HelpActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseFragment::class)
class ProfileMembershipFragment :
    Hilt_ProfileMembershipFragment<FragmentProfileMembershipBinding>(
        FragmentProfileMembershipBinding::inflate
    ) {

    private val viewModel: ProfileMembershipFragmentViewModel by viewModels()

    /**
     * The settings dialog on screen, if any.
     */
    private var currentDialog: Dialog? = null

    @Inject
    lateinit var firebaseTracker: Tracker

    /**
     * Adapter for the first list, with controls shown; its settings listener builds a menu dialog
     * for the tapped membership, and productCategory!! throws if that item has no category.
     */
    private val membershipAdapter: ProfileMembershipAdapter by lazy {
        ProfileMembershipAdapter(hideControls = false).apply {
            this.settingMembershipListener = {
                val title = it.productCategory!!.let { productCategory ->
                    val items = when (ProductCategory.fromId(productCategory)) {
                        ProductCategory.UNLIMITED_QUESTION -> {
                            // Unlimited question products offer only the contact option.
                            listOf(SettingMembership.CONTACT).map { membership ->
                                CheckBoxItem(
                                    membership.id,
                                    getString(membership.stringRes),
                                    null
                                )
                            }
                        }

                        ProductCategory.MEMBERSHTIP -> {
                            // Membership products list every SettingMembership in declaration
                            // order: change, delete, then contact.
                            SettingMembership.values().map { membership ->
                                CheckBoxItem(
                                    membership.id,
                                    getString(membership.stringRes),
                                    null
                                )
                            }
                        }
                    }

                    // Despite its name, title ends up holding this dialog, which is shown and then
                    // stored in currentDialog.
                    SelectOptionDialog(requireContext(), items).apply {
                        setTitleText(getString(R.string.membership))
                        setNegativeButton(getString(R.string.close))
                        checkBoxCallBack =
                            object : CheckBoxLayout.CheckBoxCallBack {
                                // The argument is the chosen item's id, compared against
                                // SettingMembership ids; it inside the branches is the membership
                                // item passed to the outer listener, so the view model acts on the
                                // row that was tapped.
                                override fun onChecked(integer: Int?) {
                                    when (integer) {
                                        SettingMembership.CHANGE.id -> {
                                            viewModel.changeMembershipType(it)
                                        }

                                        SettingMembership.DELETE.id -> {
                                            viewModel.deleteMembershipType(it)
                                        }

                                        SettingMembership.CONTACT.id -> {
                                            startActivity(
                                                HelpActivity.createIntent(
                                                    this@ProfileMembershipFragment.requireContext(),
                                                    HelpOrigin.COIN_MEMBERSHIP
                                                )
                                            )
                                        }

                                        else -> Unit
                                    }
                                    // The dialog closes after every choice, including ids that
                                    // match no branch.
                                    dismiss()
                                }

                                // No option is ever reported as checked, so the dialog works as a
                                // plain menu and the choice is handled only in onChecked.
                                override fun shouldCheck(integer: Int?): Boolean {
                                    return false
                                }

                                override fun onUnchecked() {
                                    return
                                }
                            }
                    }
                }
                title.show()
                currentDialog = title
            }

            // On this list the shop button goes to the membership screen or the shop, depending on
            // the locally stored membership state.
            this.goShopListener = {
                navigateToMembershipOrShop()
            }
        }
    }

    /**
     * Adapter for the second list, with controls hidden; both of its listeners open the coin
     * shop's membership page, but only the shop button logs a tracker event under TAG.
     */
    private val workbookMembershipAdapter: ProfileMembershipAdapter by lazy {
        ProfileMembershipAdapter(hideControls = true).apply {
            this.settingMembershipListener = {
                openCoinShop()
            }

            this.goShopListener = {
                firebaseTracker.logEventPairs(
                    TAG, "action" to "go_shop"
                )
                openCoinShop()
            }
        }
    }

    companion object {
        private const val TAG = "ProfileMembershipFragment"
    }

    /**
     * Users whose local store reports a coin membership go to CoinMembershipActivity; everyone
     * else lands on the MEMBERSHIP page of the coin shop.
     */
    private fun navigateToMembershipOrShop() {
        if (localStore.hasCoinMembership()) {
            startActivity(
                Intent(
                    requireContext(),
                    CoinMembershipActivity::class.java
                )
            )
        } else {
            openCoinShop()
        }
    }

    private fun openCoinShop() {
        startActivity(
            CoinShopActivity.newIntentWithoutQuestion(
                requireContext(),
                CoinShopPage.MEMBERSHIP
            )
        )
    }

    /**
     * The id is what each CheckBoxItem carries and what onChecked compares, so ids must stay
     * distinct for the menu to route choices correctly.
     */
    enum class SettingMembership(val id: Int, @StringRes val stringRes: Int) {
        CHANGE(0, R.string.change_membership), DELETE(1, R.string.delete_membership), CONTACT(
            2,
            R.string.help_text_contact_us
        )
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes both lists after the user returns from the shop,
        // help, Play Store or termination screens started here.
        viewModel.requestMembership()
    }

    override fun onDestroyView() {
        // The settings dialog is dismissed before the view goes away so it does not stay on screen
        // after its fragment view is gone, and the reference is cleared so the old dialog is not
        // held.
        currentDialog?.dismiss()
        currentDialog = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both lists use vertical linear layouts with nested scrolling turned off.
        binding.recyclerviewMembership.run {
            adapter = membershipAdapter
            layoutManager = LinearLayoutManager(context)
            isNestedScrollingEnabled = false
        }
        binding.recyclerviewWorkbookMembership.run {
            adapter = workbookMembershipAdapter
            layoutManager = LinearLayoutManager(context)
            isNestedScrollingEnabled = false
        }

        // membershipTypes feeds the first list and memberships feeds the second; each emission
        // replaces that list's contents through submitList.
        viewModel.membershipTypes.observe(viewLifecycleOwner) {
            membershipAdapter.submitList(it)
        }

        viewModel.memberships.observe(viewLifecycleOwner) {
            workbookMembershipAdapter.submitList(it)
        }

        // The visibility LiveData shows or hides pundaLayout directly.
        viewModel.visibility.observe(viewLifecycleOwner) {
            binding.pundaLayout.isVisible = it
        }

        // Navigation requests from the view model arrive wrapped for EventObserver; each branch
        // below maps one event type to a screen or dialog.
        viewModel.viewTransitionEvents.observe(viewLifecycleOwner, EventObserver { event ->
            when (event) {
                is ViewTransitionEvent.MembershipTerminate -> {
                    requireContext().also {
                        // Missing fields fall back to defaults before being sent as extras: a null
                        // product name becomes "name", a null expiry becomes an empty string, and
                        // a null cancel flag becomes false.
                        val productName = event.membershipSettingVO.productName ?: "name"
                        val expiredAt = event.membershipSettingVO.expiredAt ?: ""
                        val isCanceled = event.membershipSettingVO.isCanceled ?: false
                        startActivity(
                            Intent(it, MemberShipTerminateActivity::class.java).apply {
                                putExtra("product_name", productName)
                                putExtra("expired_at", expiredAt)
                                putExtra("is_canceled", isCanceled)
                            }
                        )
                    }
                }

                is ViewTransitionEvent.GooglePlaySubscription -> {
                    requireContext().also {
                        // The Play Store address is built from the event's code and this app's
                        // package name, then opened as a deep link.
                        it.openDeepLink(
                            PlayStoreUriUtil.getPlayStoreUri(
                                event.code,
                                it.packageName
                            ).toString()
                        )
                    }
                }

                is ViewTransitionEvent.CoinMembership -> {
                    requireContext().also {
                        startActivity(
                            HelpActivity.createIntent(
                                it,
                                HelpOrigin.COIN_MEMBERSHIP
                            )
                        )
                    }
                }

                is ViewTransitionEvent.Shop -> {
                    // Shop requests from the view model take the same membership-or-shop route as
                    // the first list's shop button.
                    navigateToMembershipOrShop()
                }

                is ViewTransitionEvent.Help -> {
                    // The dialog is built only while the fragment is attached to an activity;
                    // otherwise the event is dropped.
                    activity?.let {
                        CoinDialog(it).apply {
                            setTitleText(requireContext().getString(com.tortario.qanda.common.R.string.coin_delete_membership_title))
                            setBodyText(requireContext().getString(com.tortario.qanda.common.R.string.coin_delete_membership_body))
                            // This contact button opens help with a null origin, unlike the
                            // COIN_MEMBERSHIP origin used by the other help entries in this
                            // screen.
                            setSecondaryButton(requireContext().getString(com.tortario.qanda.common.R.string.help_text_contact_us)) {
                                startActivity(
                                    HelpActivity.createIntent(
                                        requireContext(),
                                        null
                                    )
                                )
                            }
                        }.show()
                    }
                }
            }
        })
    }
}
