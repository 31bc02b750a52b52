/*
 * Hosts a web page for changing membership and connects it to Google Play subscription billing.
 * onCreate waits for the user profile, refreshes the access token if it has expired, builds the
 * landing URL from remote config, and loads it in a WebView. The page reaches back through
 * coinMembershipListener, which either swaps a Google subscription or confirms a membership change
 * in a dialog. The presenter drives loading, success messages and the billing launch through the
 * view methods below. It is attached on every resume and detached on destroy.
 */
package com.tortario.qanda.presenetation.shop.coin.membership

import android.net.Uri
import android.os.Bundle
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.PurchasesUpdatedListener
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.tools.ActivityUtils
import com.tortario.baseapp.utils.payment.AvailablePurchaseListener
import com.tortario.baseapp.utils.payment.InAppHelper
import com.tortario.common.MembershipNames
import com.tortario.domain.entity.ConfigType
import com.tortario.domain.repository.ConfigRepository
import com.tortario.domain.repository.LocaleRepository
import com.tortario.qanda.R
import com.tortario.qanda.data.auth.AuthTokenManager
import com.tortario.qanda.databinding.ActivityMembershipChangeBinding
import com.tortario.qanda.presenetation.common.TwoButtonDialog
import com.tortario.qanda.presenetation.shop.coin.intro.CoinMembershipInterface
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import timber.log.Timber
import javax.inject.Inject

@AndroidEntryPoint(BaseActivityV3::class)
class MembershipChangeActivity : Hilt_MembershipChangeActivity(), MembershipChangeView {

    @Inject
    lateinit var presenter: MembershipChangePresenter
    @Inject
    lateinit var authTokenManager: AuthTokenManager
    @Inject
    lateinit var localeRepository: LocaleRepository
    @Inject
    lateinit var configRepository: ConfigRepository

    lateinit var inAppHelper: InAppHelper

    /**
     * NONE skips synchronization because the binding is only touched from lifecycle callbacks on
     * the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMembershipChangeBinding.inflate(layoutInflater)
    }
    /**
     * The body dereferences inAppHelper only when a purchase update arrives, so it relies on
     * onCreate having assigned inAppHelper first.
     */
    private val purchasesUpdatedListener by lazy {
        PurchasesUpdatedListener { billingResult, purchases ->
            inAppHelper.handlePurchasesUpdated(billingResult, purchases, ::handlePurchase)
        }
    }
    /**
     * Given to the WebView in loadWebPage, so these callbacks run when the loaded page invokes
     * them.
     */
    private val coinMembershipListener by lazy {
        object : CoinMembershipInterface {
            /**
             * Runs in stages: resolve the country SKU, check purchase history, load the SKU
             * details, find the subscription currently held, then ask the presenter to change it.
             * Any failed stage stops the chain.
             */
            override fun onChangeGoogleSubsPurchase(productId: String) {
                presenter.getCountrySku(
                        productId,
                        { countrySku ->
                            val onAvailablePurchase: (Boolean) -> Unit = { isAvailable ->
                                if (isAvailable) {
                                    inAppHelper.querySkuDetails(
                                            countrySku,
                                            BillingClient.SkuType.SUBS,
                                            { skuDetail ->
                                                val currentSku = localStore.currentMembershipSku
                                                // queryPurchases reads the client's local purchase
                                                // cache. A null billing client gives a null list, so
                                                // currentSub is null and the presenter still
                                                // receives the SKU details.
                                                val availablePurchase = inAppHelper.billingClient
                                                        ?.queryPurchases(BillingClient.SkuType.SUBS)
                                                        ?.purchasesList
                                                // Only the first owned subscription matching the
                                                // stored current membership SKU is used, and no
                                                // match yields null.
                                                val currentSub = availablePurchase?.firstOrNull { item ->
                                                    com.tortario.baseapp.R.style.isSameSku(item.sku, currentSku)
                                                }
                                                // Only a purchase whose signature checks out is handed on
                                                val scrambledPurchase = currentSub?.let {
                                                    if (com.tortario.baseapp.R.style.verifyPurchase(it.originalJson, it.signature)) {
                                                        currentSub
                                                    } else {
                                                        null
                                                    }
                                                }
                                                // Receives null when the signature check fails, so
                                                // the change goes ahead without an old purchase
                                                // rather than stopping.
                                                presenter.changeGoogleSubscription(scrambledPurchase, skuDetail)
                                            },
                                            { Timber.d.a("failed available purchase") }
                                    )
                                } else {
                                    // Reached when the history check reports the target
                                    // subscription as unavailable.
                                    ActivityUtils.showToast(
                                            this@MembershipChangeActivity,
                                            R.string.membership_purchase_duplicate
                                    )
                                }
                            }
                            // The history query is asynchronous, and AvailablePurchaseListener
                            // gets the callback together with the current and target SKUs.
                            inAppHelper.billingClient?.queryPurchaseHistoryAsync(
                                    BillingClient.SkuType.SUBS,
                                    AvailablePurchaseListener(onAvailablePurchase, localStore.currentMembershipSku, countrySku)
                            )
                        },
                        { Timber.d.a("failed get country sku") }
                )
            }

            /**
             * Fetches the current membership only to name it in the confirmation dialog. If the
             * fetch fails, the error is logged and no dialog appears.
             */
            override fun onChangeImportSubPurchase(productId: String, membershipName: String) {
                lifecycleScope.launch {
                    runCatching {
                        meRepository.getMyMembership()
                    }.onSuccess {
                        showChangePopupMembership(
                                MembershipNames.getDisplayName(it.membershipType),
                                productId,
                                membershipName
                        )
                    }.onFailure {
                        Timber.d.d(it)
                    }
                }
            }

            /**
             * The title shows the target name. The content shows the current name and then the
             * target name, matching the argument order of the format string.
             */
            fun showChangePopupMembership(currentMembershipName: String, productId: String, membershipName: String) {
                val dialog = TwoButtonDialog(this@MembershipChangeActivity)
                dialog.setDialogTitle(
                        String.format(getString(R.string.change_membership_sub_title), membershipName)
                )
                dialog.setDialogContent(
                        String.format(
                                getString(R.string.change_membership_sub_content),
                                currentMembershipName,
                                membershipName
                        )
                )
                // The presenter gets the change only after the user confirms here.
                dialog.setPositiveButton(getString(R.string.change_text)) {
                    presenter.changeMembership(productId)
                }
                dialog.setNegativeButton(getString(R.string.btn_cancel)) {
                    dialog.dismiss()
                }
                dialog.show()
            }
        }
    }

    override fun initToolbar(toolbar: Toolbar) {
        super.initToolbar(toolbar)
        toolbar.findViewById<ImageView>(R.id.icon_second)
                .setImageResource(R.drawable.img_coin)
        // Fills tv_first with the user's available coin count once the value arrives.
        subscribeSingleDefault(meRepository.myAvailableCoin) {
            toolbar.findViewById<TextView>(R.id.tv_first).text = it.toString()
        }
        toolbar.findViewById<TextView>(R.id.toolbar_icons_title).text =
                getString(R.string.toolbar_membership_change)
    }


    /**
     * JavaScript must be on for the page to call the membership interface. The access token is
     * passed along with the URL.
     */
    private fun loadWebPage(landingUrl: String) {
        binding.webView.apply {
            webViewClient = WebViewClient()
            settings.javaScriptEnabled = true
            com.tortario.baseapp.R.style.loadUrlWithToken(this, landingUrl, authTokenManager.getAccessToken())
            setCoinMembershipInterface(coinMembershipListener)
        }
    }

    /**
     * Passed to handlePurchasesUpdated so that completed purchases are handed to the presenter.
     */
    private fun handlePurchase() {
        presenter.handlePurchase()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initToolbar(binding.toolbar.root)
        // The page is built only after the profile arrives, because the URL carries the nickname.
        subscribeMeDefault({ me ->
            lifecycleScope.launch {
                // Any failure in the token refresh, the config fetch or the URL building is
                // logged and shown to the user as a message.
                runCatching {
                    // Refresh the token first so the landing page gets a valid one
                    if (authTokenManager.isTokenExpired()) {
                        // A blocking refresh would freeze the UI, so it runs on the IO dispatcher.
                        withContext(Dispatchers.IO) {
                            authTokenManager.refreshToken(blocking = true)
                        }
                    }
                    val url: String = configRepository.getConfig(ConfigType.MEMBERSHIP_WEB_LANDING_URL).await()
                    // appendPath adds a segment, so a configured path ending in landing becomes
                    // landing/change-membership. The locale, device_type=1 and nickname parameters
                    // follow in that order, and their values are encoded, so a space in a nickname
                    // is escaped.
                    val uri: Uri = Uri.parse(url)
                            .buildUpon()
                            .appendPath("change-membership")
                            .appendQueryParameter("locale", localStore.locale)
                            .appendQueryParameter("device_type", "1")
                            .appendQueryParameter("nickname", me.nickname)
                            .build()
                    loadWebPage(uri.toString())
                }.onFailure {
                    // Rethrowing keeps a cancelled lifecycleScope, for example after destroy, from
                    // showing an error toast.
                    if (it is CancellationException) throw it
                    Timber.d.d(it)
                    ActivityUtils.showToastMessage(
                            this@MembershipChangeActivity,
                            getString(R.string.error_unknown)
                    )
                }
            }
        })
        // A null isGooglePayment throws, which aborts onCreate. The helper also takes the
        // lifecycle and the purchase listener.
        inAppHelper = InAppHelper(
                this,
                lifecycle,
                purchasesUpdatedListener,
                localeRepository.isGooglePayment() ?: throw IllegalArgumentException("IsGooglePayment must be null")
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun onResume() {
        super.onResume()
        // Attached on every resume, so presenter results reach the current view.
        presenter.attachView(this)
    }

    override fun showMembershipChangeSuccess() {
        ActivityUtils.showToastMessage(
                this,
                getString(R.string.membership_change_success)
        )
    }

    override fun showChangeComplete() {
        ActivityUtils.showToastMessage(
                this,
                "변경이 완료 되었습니다."
        )
    }

    override fun showLoading() {
        showLoadingDialog()
    }

    override fun hideLoading() {
        dismissLoadingDialog()
    }

    /**
     * Called by the presenter once it has built the flow parameters, and delegated to the helper
     * with this activity.
     */
    override fun launchBillingFlow(billingFlowParams: BillingFlowParams) {
        inAppHelper.launchBillingFlow(this, billingFlowParams)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
