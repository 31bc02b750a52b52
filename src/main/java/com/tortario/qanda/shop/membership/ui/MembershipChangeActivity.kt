/*
 * Hosts a web page for changing a coin membership and carries out the change the page submits.
 * onCreate loads the user, refreshes the access token and loads a landing URL into a web view
 * whose JavaScript bridge calls back into this activity. A submitted change either shows a
 * confirmation dialog or builds a Google Play subscription-replacement request, depending on the
 * payment type the use case reports. The request reaches billing through viewModel.userLiveData.
 * The chosen purchase and product code are stored on the view model first, so the purchaseFlow
 * collector can check them once billing reports a result.
 */
package com.tortario.qanda.shop.membership.ui

import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope

import com.android.billingclient.api.BillingFlowParams

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import com.tortario.qanda.R
import com.tortario.qanda.baseapp.lifecycle.Event
import com.tortario.qanda.baseapp.lifecycle.EventObserver
import com.tortario.qanda.baseapp.ui.webview.loadUrlWithAuth
import com.tortario.qanda.baseapp.util.payment.Billable
import com.tortario.qanda.baseapp.util.payment.Billy
import com.tortario.qanda.baseapp.ui.webview.BaseWebViewActivity
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.core.context.showToast
import com.tortario.qanda.core.text.formatNumericDate
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.databinding.ActivityMembershipChangeBinding
import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.account.usecase.GetUserIdUseCase
import com.tortario.qanda.domain.common.model.webview.WebViewCoinChangeMembership
import com.tortario.qanda.domain.common.model.webview.WebViewCoinMembershipChange
import com.tortario.qanda.domain.common.model.webview.WebViewCoinShow
import com.tortario.qanda.domain.common.model.webview.WebViewCoinSubmit
import com.tortario.qanda.domain.config.model.ConfigType
import com.tortario.qanda.domain.config.repository.ConfigRepository
import com.tortario.qanda.domain.shop.model.MembershipPaymentType
import com.tortario.qanda.domain.shop.usecase.GetMembershipPaymentTypeUseCase
import com.tortario.qanda.shop.web.CoinMembershipWebViewEvent
import com.tortario.qanda.shop.web.CoinMembershipWebViewInterface

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlin.LazyThreadSafetyMode

import logging.Logger

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint(BaseWebViewActivity::class)
class MembershipChangeActivity : Hilt_MembershipChangeActivity(), CoinMembershipWebViewEvent, Billable {

    @Inject
    lateinit var authTokenManager: AuthTokenManager
    @Inject
    lateinit var configRepository: ConfigRepository
    @Inject
    lateinit var getMembershipPaymentTypeUseCase: GetMembershipPaymentTypeUseCase
    @Inject
    lateinit var billy: Billy
    @Inject
    lateinit var meRepository: MeRepository
    @Inject
    lateinit var getUserId: GetUserIdUseCase

    /**
     * Inflated once, on first access from setContentView; the non-synchronized lazy relies on
     * every access happening on the main thread.
     */
    private val binding: ActivityMembershipChangeBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMembershipChangeBinding.inflate(layoutInflater)
    }

    override val isContactActivity get() = true

    internal val viewModel by viewModels<MembershipChangeViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        setupToolbar(binding.toolbar.root)

        // All web view setup waits for the user to load, because the page URL carries the user's
        // nickname.
        viewModel.loadMe { user ->
            lifecycleScope.launch {
                // A forced refresh is tried only when a token already exists. Any refresh failure
                // is swallowed by runCatching, and the page still loads with whatever token
                // getAccessToken then returns.
                if (authTokenManager.getAccessToken() != null) {
                    runCatching {
                        withContext(Dispatchers.IO) {
                            authTokenManager.refreshToken(forceRefresh = true)
                        }
                    }
                }

                // Without the landing URL the web view is never set up or loaded; the failure is
                // logged and shown as a message.
                val baseUrl = runCatching { configRepository.getConfigValue(ConfigType.COIN_MEMBERSHIP_WEB_LANDING_URL) }
                    .onFailure { Logger.w(it); if (it !is CancellationException) showToast(R.string.error_unknown) }
                    .getOrNull() ?: return@launch

                // Appends the change-membership path and four query parameters to the configured
                // landing URL, so a base ending in /coin becomes
                // /coin/change-membership?locale=…&device_type=1&nickname=…&app_version=5331.
                val uri = Uri.parse(baseUrl)
                    .buildUpon()
                    .appendPath("change-membership")
                    .appendQueryParameter("locale", localStore.locale)
                    .appendQueryParameter("device_type", "1")
                    .appendQueryParameter("nickname", user.nickname)
                    .appendQueryParameter("app_version", "5331")
                    .build()
                    .toString()

                with(binding.webView) {
                    webViewClient = WebViewClient()
                    settings.javaScriptEnabled = true
                    // The bridge is registered under the name QandaWebView. Page calls come back
                    // to the CoinMembershipWebViewEvent methods of this activity.
                    addJavascriptInterface(CoinMembershipWebViewInterface(this, this@MembershipChangeActivity), "QandaWebView")

                    // A fresh start loads the page with the auth token. After recreation,
                    // restoreState uses the state written by onSaveInstanceState instead of
                    // reloading.
                    if (savedInstanceState == null) {
                        loadUrlWithAuth(uri, authTokenManager.getAccessToken())
                    } else {
                        restoreState(savedInstanceState)
                    }
                }
            }
        }

        // Null emissions are dropped. Each purchase result is acted on only when
        // onChangeMembershipSubmit has already stored currentPurchase and productCode on the view
        // model.
        billy.purchaseFlow
            .filterNotNull()
            .onEach {
                val currentPurchase = viewModel.currentPurchase
                val acknowledgedId = currentPurchase?.accountIdentifiers?.obfuscatedAccountId
                if (currentPurchase != null && acknowledgedId != null && acknowledgedId == getUserId.getUserId().toString()) {
                    // Only product codes with the sm_limit_schedule prefix trigger the server-side
                    // change, with the loading dialog shown while it runs.
                    if (viewModel.productCode.startsWith("sm_limit_schedule")) {
                        viewModel.setLoading(true)
                        viewModel.changeSubscriptionToQanda(currentPurchase)
                    }
                }
            }
            .launchIn(lifecycleScope)

        // Each billing-params event from the in-app path below is consumed once and starts the
        // Play purchase screen.
        viewModel.userLiveData.observe(this, EventObserver {
            billy.launchBillingFlow(this, it)
        })

        viewModel.purchaseEvent.observe(this, EventObserver {
            lifecycleScope.launch {
                // Acknowledges the purchase the view model reports, by its token. Success and
                // failure each end in a toast.
                if (billy.acknowledgePurchase(it.purchaseToken)) {
                    showToast(getString(R.string.update_subscription_success))
                } else {
                    showToast(R.string.error_unknown)
                }
            }
        })

        // Observed directly rather than through EventObserver, so a held value is delivered again
        // to any new observer, for example after the activity is recreated.
        viewModel.importSuccessEvent.observe(this) {
            showToast(getString(R.string.update_subscription_success))
        }

        // Both submit paths and the purchase collector drive this progress dialog by posting
        // loading states to the view model.
        viewModel.loadingState.observe(this, EventObserver {
            if (it) showProgressDialog(true) else dismissProgressDialog()
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the web view's history into the bundle that onCreate later hands to restoreState.
        binding.webView.saveState(outState)
    }

    /**
     * Called from onCreate. Replaces the toolbar icon and title, then fetches the coin count
     * without using the cache; if that fetch fails, the coin text stays as it was.
     */
    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        toolbar.findViewById<ImageView>(R.id.cross)?.setImageResource(R.drawable.ic_arrow_back_24px)
        toolbar.findViewById<TextView>(R.id.title)?.text = getString(R.string.coin_membership_change_title)

        lifecycleScope.launch {
            runCatching { meRepository.getCoin(false) }
                .onSuccess { toolbar.findViewById<TextView>(R.id.coin)?.text = it.toString() }
        }
    }

    /**
     * Exposes the same web view the bridge was attached to, so callers work with the loaded page.
     */
    override fun getWebView(): WebView = binding.webView

    /**
     * The show event from the page is accepted and ignored.
     */
    override fun onShow(data: WebViewCoinShow) {}

    /**
     * The product code and name come from the web page. Which payment path runs depends only on
     * the payment type the use case returns, and a failed lookup is only logged.
     */
    override fun onChangeMembershipSubmit(data: WebViewCoinMembershipChange) {
        val productCode = data.productCode
        val productName = data.productName

        lifecycleScope.launch {
            getMembershipPaymentTypeUseCase()
                .onSuccess { type ->
                    when (type) {
                        // Shows a dialog naming the current membership's expiry date and the new
                        // product. A missing expiry date leaves that part of the message blank,
                        // and a failed status load shows no dialog.
                        MembershipPaymentType.IAMPORT -> {
                            lifecycleScope.launch {
                                runCatching { meRepository.getMembershipStatus() }
                                    .onSuccess {
                                        val expireAt = it.expireAt?.let { time ->
                                            time.formatNumericDate(this@MembershipChangeActivity)
                                        } ?: ""

                                        MaterialAlertDialogBuilder(this@MembershipChangeActivity)
                                            .setTitle(R.string.coin_membership_import_confirm_title)
                                            .setMessage(getString(R.string.coin_membership_import_confirm_message, expireAt, productName))
                                            .setPositiveButton(R.string.coin_membership_import_confirm_change_subscription, ImportConfirmClickListener(this@MembershipChangeActivity, productCode))
                                            .setNegativeButton(R.string.cancel, null)
                                            .show()
                                    }
                                    .onFailure { Logger.w(it) }
                            }
                        }
                        // Loading is switched on before the country-specific Google product code
                        // is looked up. A lookup error is only logged.
                        MembershipPaymentType.INAPP -> {
                            viewModel.setLoading(true)
                            viewModel.getCountryPurchaseCodeFromGoogle(
                                productId = productCode,
                                onNext = { googleProductCode ->
                                    lifecycleScope.launch {
                                        // The target subscription's details must exist on Play;
                                        // otherwise the flow stops with an error toast.
                                        val product = billy.queryProductDetails("subs", listOf(googleProductCode))
                                        if (product == null) {
                                            showToast(R.string.error_unknown)
                                            return@launch
                                        }
                                        val purchases = billy.queryPurchases("subs")

                                        // If any owned subscription already includes the target
                                        // product, the flow stops, because replacing a product
                                        // with itself is not allowed.
                                        if (purchases.any { it.products.contains(product.productId) }) {
                                            showToast(R.string.purchase_already_have_error)
                                            return@launch
                                        }

                                        // Picks the first owned subscription with a product id
                                        // that has the coin package type as one
                                        // underscore-separated segment. For example, pkgA_monthly
                                        // splits into pkgA and monthly and matches a type of pkgA,
                                        // while pkgAB_monthly does not.
                                        val purchase = purchases.find { it.products.any { sku -> sku.split("_").contains(localStore.getCoinPackageType()) } }
                                        if (purchase == null) {
                                            Logger.e("failed changeGoogleSubscription init")
                                            return@launch
                                        }
                                        // Both values must be set before the billing flow starts,
                                        // because the purchaseFlow collector in onCreate reads
                                        // them.
                                        viewModel.currentPurchase = purchase
                                        viewModel.productCode = product.productId

                                        // Uses the first offer of the product. With no offers, an
                                        // empty token is passed.
                                        val offerToken = product.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: ""
                                        val productDetailsParam = BillingFlowParams.ProductDetailsParams
                                            .newBuilder()
                                            .setProductDetails(product)
                                            .setOfferToken(offerToken)
                                            .build()
                                        // The old purchase token ties the request to the
                                        // subscription being replaced. DEFERRED replacement keeps
                                        // the old plan until its current period ends, and only
                                        // then does the new one start.
                                        val subscriptionUpdateParams = BillingFlowParams.SubscriptionUpdateParams
                                            .newBuilder()
                                            .setOldPurchaseToken(purchase.purchaseToken)
                                            .setSubscriptionReplacementMode(BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.DEFERRED)
                                            .build()

                                        val params = BillingFlowParams.newBuilder()
                                            .setProductDetailsParamsList(listOf(productDetailsParam))
                                            .setSubscriptionUpdateParams(subscriptionUpdateParams)
                                            .build()

                                        // Posting the params as an Event hands them to the
                                        // userLiveData observer, which launches the billing flow
                                        // exactly once.
                                        viewModel.userLiveData.setLiveDataValue(Event(params))
                                    }
                                },
                                onError = {
                                    Logger.i("failed get country sku")
                                }
                            )
                        }
                        else -> {}
                    }
                }
                .onFailure { Logger.w(it) }
        }
    }

    /**
     * These bridge callbacks take no action on this screen.
     */
    override fun submitCoinPurchase(data: WebViewCoinSubmit) {}
    override fun startChangeMembership(data: WebViewCoinChangeMembership) {}
    override fun onCoinStatus() {}
}
