/*
 * Hosts the coin and membership store as a web page and turns the page's button callbacks into
 * payments. After the view is created it builds a landing URL from config, the user profile and
 * the fragment arguments, loads it with the auth token, and attaches a MembershipListener for the
 * page to call. When localeRepository.isGlobal() is true, payment goes through Google Play via
 * InAppHelper; otherwise it goes through presenter.buy with a PayMethod, and view overrides such
 * as launchBillingFlow and openNicePayment are there for the attached presenter to call. Completed
 * Play purchases come back through the purchases listener, are filtered by signature and account,
 * then consumed or acknowledged before the presenter verifies them.
 */
package com.tortario.qanda.shop.intro.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.material.snackbar.Snackbar
import com.tortario.domain.config.model.ConfigType
import com.tortario.domain.locale.model.AppLocale
import com.tortario.domain.question.model.QuestionPaymentType
import com.tortario.domain.shop.model.CoinShopTypeFlow
import com.tortario.domain.shop.model.PayloadType
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.log.AskQuestionFirebaseLogger
import com.tortario.qanda.baseapp.ui.webview.QandaAiWebViewClient
import com.tortario.qanda.baseapp.util.payment.InAppHelper
import com.tortario.qanda.databinding.FragmentCoinIntroShipBinding
import com.tortario.qanda.payment.ui.NicePaymentActivity
import com.tortario.qanda.shop.bm.ui.CoinShopKrActivity
import com.tortario.qanda.shop.membership.ui.MembershipChangeActivity
import com.tortario.qanda.shop.ui.CoinShopActivity
import com.tortario.qanda.shop.ui.CoinShopType
import com.tortario.report.presentation.ReportActivity
import auth.AuthTokenManager
import billing.handleResponse
import billing.isValidSignature
import billing.skuType
import coinintro.CoinPresenter
import app.di.ComponentHolder
import coinshop.BindingFragment
import coinshop.MembershipListener
import config.ConfigRepository
import constant.ConstantRepository
import dagger.hilt.android.AndroidEntryPoint
import dialog.SimpleDialog
import extension.imageUrlOf
import extension.showToast
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import locale.LocaleRepository
import payment.PurchasePayload
import timber.log.Timber
import tracker.FirebaseTracker
import user.UserProfile
import webview.loadUrlWithToken

/**
 * The fragment itself is the presenter's view: it is attached in onResume and detached in
 * onDestroy, so a resume after a pause attaches it again without a detach in between.
 */
@AndroidEntryPoint
class CoinIntroFragment : BindingFragment<FragmentCoinIntroShipBinding>(FragmentCoinIntroShipBinding::inflate),
    ComponentHolder {
    @Inject
    lateinit var firebaseTracker: FirebaseTracker

    @Inject
    lateinit var qandaAiWebViewClient: QandaAiWebViewClient

    @Inject
    lateinit var presenter: CoinPresenter

    @Inject
    lateinit var authTokenManager: AuthTokenManager

    @Inject
    lateinit var constantRepository: ConstantRepository

    @Inject
    lateinit var localeRepository: LocaleRepository

    @Inject
    lateinit var configRepository: ConfigRepository

    @Inject
    lateinit var firebaseLogger: AskQuestionFirebaseLogger

    /**
     * Built lazily so it exists before initInAppHelper hands it to the builder; every Play
     * purchase update for this fragment's InAppHelper arrives here.
     */
    private val purchasesUpdatedListener by lazy {
        PurchasesUpdatedListener { billingResult, purchases ->
            billingResult.handleResponse {
                // A null purchase list does nothing; purchases whose original JSON fails the
                // signature check are dropped silently, and each remaining one is handled
                // separately.
                purchases?.filter { purchase ->
                    purchase.originalJson.isValidSignature(purchase.signature)
                }?.forEach { purchase ->
                    onPurchaseCompleted(purchase)
                }
            }
        }
    }

    /**
     * Set only in initInAppHelper from onViewCreated; any billing call made before that throws
     * because the property is still uninitialised.
     */
    private lateinit var inAppHelper: InAppHelper

    /**
     * Lazy so the same listener instance is handed to the web view each time setupWebView runs.
     */
    private val coinMembershipListener by lazy {
        object : MembershipListener {
            /**
             * The work is posted to the UI thread before billing, the presenter or analytics are
             * touched.
             */
            override fun onSubmit(code: String, productName: String, krw: Boolean) {
                firebaseTracker.trackEvent("membership_coin_pay_click")
                Timber.d("onSubmit code $code productName $productName $krw")
                firebaseTracker.trackEvent("CoinIntroFragment", "action" to "submit:$productName")
                activity?.runOnUiThread {
                    // Global users buy through Google Play and are logged with useCard false;
                    // everyone else buys by credit card through the presenter and is logged with
                    // useCard true.
                    if (localeRepository.isGlobal()) {
                        buyGooglePurchase(code, krw)
                        // Set after the Play query has only been started, which is early enough
                        // because the field is read only later, when a completed membership
                        // purchase is verified.
                        coinWebUrl = planNameFromCode(code)
                        logPaymentEvent(code, false)
                    } else {
                        startBuy(PayMethod.CREDIT_CARD, code, krw)
                        firebaseTracker.trackEvent("membership_coin_pay_pop_click", "type" to "card")
                        firebaseTracker.trackEvent("q_pay_card")
                        firebaseLogger.logPaymentMethodClick(QuestionPaymentType.CARD)
                        logPaymentEvent(code, true)
                    }
                }
            }

            /**
             * Two asynchronous steps: the presenter maps the plan code to a country SKU, then
             * InAppHelper queries its details with the sku type chosen by krw, and the loaded
             * details go to the presenter. A failure at either step is only logged, so the user
             * sees no message.
             */
            private fun buyGooglePurchase(code: String, krw: Boolean) {
                presenter.loadCountrySku(code, { countrySku ->
                    inAppHelper.querySkuDetails(
                        countrySku,
                        skuType(krw),
                        {
                            presenter.onSkuDetailsLoaded(it)
                        },
                        {
                            Timber.d("failed available purchase")
                        }
                    )
                }, {
                    Timber.d("failed get country sku")
                })
            }

            /**
             * Maps a plan code to a plan name by substring, for example a code containing
             * "CO-PLUS" gives "plus"; a code matching none of the four gives null, which is then
             * passed as-is to membership verification.
             */
            private fun planNameFromCode(code: String) = when {
                code.contains("CO-BASIC") -> "basic"
                code.contains("CO-PLUS") -> "plus"
                code.contains("CO-PREMIUM") -> "premium"
                code.contains("CO-PRO") -> "pro"
                else -> null
            }

            /**
             * Inside CoinShopActivity it only switches to the history tab; from any other host it
             * opens a new shop screen instead.
             */
            override fun coinStatus() {
                val coinShopActivity = getActivity()
                if (coinShopActivity is CoinShopActivity) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        coinShopActivity.selectTab(CoinShopType.HISTORY)
                    }
                } else {
                    // Korea opens the dedicated Korean shop activity, which gets no history
                    // argument; other regions open CoinShopActivity at its history tab for the
                    // coin membership flow.
                    val intent = if (localStore.isKorea()) {
                        Intent(requireActivity(), CoinShopKrActivity::class.java)
                    } else {
                        CoinShopActivity.createIntent(
                            requireContext(),
                            CoinShopTypeFlow.IS_JUST_COIN_MEMBERSHIP.type,
                            "history"
                        )
                    }
                    startActivity(intent)
                }
            }

            /**
             * The code and product name are only logged; the change screen opens without them.
             */
            override fun onChangeMembershipSubmit(code: String, productName: String) {
                Timber.d("onChangeMembershipSubmit code $code productName $productName")
                startActivity(
                    Intent(requireActivity(), MembershipChangeActivity::class.java)
                )
            }

            /**
             * Unlike onSubmit, this path always uses the presenter with the parent pay method,
             * regardless of whether the locale is global, and calls logPaymentEvent nowhere.
             */
            override fun requestParent(code: String, productName: String, krw: Boolean) {
                startBuy(PayMethod.PARENT, code, krw)
                firebaseTracker.trackEvent("membership_coin_pay_pop_click", "type" to "parents")
                firebaseTracker.trackEvent("q_pay_parents")
                firebaseLogger.logPaymentMethodClick(QuestionPaymentType.PARENT)
            }

            /**
             * Existing coin members go straight to the change screen; others first see a dialog,
             * and only confirming it opens ReportActivity.
             */
            override fun startChangeMembership(isCoinMembership: Boolean) {
                Timber.d(isCoinMembership.toString())

                if (isCoinMembership) {
                    startActivity(
                        Intent(
                            requireActivity(),
                            MembershipChangeActivity::class.java
                        )
                    )
                } else {
                    showNotCoinMembership {
                        startActivity(
                            Intent(
                                requireActivity(),
                                ReportActivity::class.java
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Holds a plan name from planNameFromCode rather than a URL; it stays null until a global
     * submit and keeps the last plan chosen.
     */
    private var coinWebUrl: String? = null

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        presenter.attachView(this)
    }

    /**
     * Tracks the store visit, starts loading the page, then builds the billing helper.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        firebaseTracker.trackEvent("q_store")
        loadCoinWebView()
        initInAppHelper()
        firebaseLogger.logStoreView()
    }

    /**
     * The helper is bound to the fragment lifecycle rather than the view lifecycle, and is told
     * whether the user is global.
     */
    private fun initInAppHelper() {
        inAppHelper = InAppHelper.Builder()
            .setContext(requireContext())
            .setLifecycle(lifecycle)
            .setPurchasesUpdatedListener(purchasesUpdatedListener)
            .setGlobal(localeRepository.isGlobal())
            .build()
    }

    /**
     * Only coin SKUs (containing "sm_extra_coin") and membership SKUs (containing
     * "sm_limit_schedule") are processed; a purchase matching neither is ignored.
     */
    private fun onPurchaseCompleted(purchase: Purchase) {
        Timber.d("PURCHASE - ${purchase.sku} : ${purchase.signature} : ${purchase.i()}")
        val accountId = purchase.accountIdentifiers?.a()
        val userId = userRepository.getCachedUser()?.id?.toString()
        // Purchases made under another account are ignored
        if (accountId == null || userId == null || accountId == userId) {
            when {
                // Coin purchases are consumed, which lets Play sell the same product again; the
                // token passed back by the consume callback is what the presenter verifies.
                purchase.sku.contains("sm_extra_coin") -> {
                    consumeCoinPurchase(purchase) { purchaseToken ->
                        presenter.verifyCoinPurchase(
                            PurchasePayload(
                                purchase.sku,
                                purchaseToken,
                                purchase.orderId,
                                PayloadType.BUY.type
                            ), "coin"
                        )
                    }
                }
                // Membership purchases are acknowledged instead of consumed, and verified with the
                // purchase's own token and the plan name held in coinWebUrl.
                purchase.sku.contains("sm_limit_schedule") -> {
                    acknowledgePurchase(purchase) {
                        presenter.verifyMembershipPurchase(
                            PurchasePayload(
                                purchase.sku,
                                purchase.purchaseToken,
                                purchase.orderId,
                                PayloadType.BUY.type
                            ), coinWebUrl
                        )
                    }
                }
            }
        }
    }

    /**
     * hideProgress runs before the call and goBack runs on both outcomes; on failure the user gets
     * a retry toast and the presenter verifies nothing.
     */
    private fun consumeCoinPurchase(purchase: Purchase, onConsumed: (String) -> Unit) {
        hideProgress()
        inAppHelper.consumePurchase(
            purchase,
            { purchaseToken ->
                goBack()
                onConsumed(purchaseToken)
            },
            {
                goBack()
                showToast(R.string.error_retry)
            }
        )
    }

    /**
     * Mirrors consumeCoinPurchase: the progress calls run the same way, and onAcknowledged runs
     * only when acknowledgement succeeds.
     */
    private fun acknowledgePurchase(purchase: Purchase, onAcknowledged: () -> Unit) {
        hideProgress()
        inAppHelper.acknowledgePurchase(
            purchase,
            {
                goBack()
                onAcknowledged()
            },
            {
                goBack()
                showToast(R.string.error_retry)
            }
        )
    }

    /**
     * Runs on the fragment's lifecycleScope, so the buy continues while the fragment exists even
     * if its view is destroyed.
     */
    private fun startBuy(payMethod: PayMethod, code: String, krw: Boolean) {
        lifecycleScope.launch {
            presenter.buy(code, payMethod, krw)
        }
    }

    /**
     * The page is set up only if the fragment is still added when the URL is ready, since both
     * steps complete asynchronously.
     */
    override fun loadCoinWebView() {
        loadMe({ profile ->
            requestUrl(profile) { url ->
                if (isAdded) {
                    setupWebView(url)
                }
            }
        })
    }

    private fun requestUrl(profile: UserProfile, onRequested: (String) -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Any failure in this block, including the token refresh, is logged with a retry toast
            // and onRequested is not called, so no page is loaded.
            runCatching {
                // A logged-in user gets a forced token refresh on the IO dispatcher, so the token
                // sent with the page load afterwards is fresh.
                if (authTokenManager.isLoggedIn()) {
                    withContext(Dispatchers.IO) {
                        authTokenManager.fetchToken(forceRefresh = true)
                    }
                }
                // A config failure is logged here and leaves the URL null instead of ending the
                // outer block.
                val membershipUrl = runCatching {
                    configRepository.getConfig(ConfigType.MEMBERSHIP_WEB_LANDING_URL).await()
                }.onFailure {
                    Timber.e(it)
                }.getOrNull()

                // The local coinWebUrl shadows the field, which is left unchanged here. Query
                // parameters are appended in order: locale, device_type, nickname, app_version,
                // and opened_from only when the fragment was created from a question.
                val coinWebUrl =
                    Uri.parse(membershipUrl)
                        .buildUpon()
                        .appendQueryParameter("locale", localStore.getLocaleCode())
                        .appendQueryParameter("device_type", "1")
                        .appendQueryParameter("nickname", profile.nickname)
                        .appendQueryParameter("app_version", "5112")
                        .also {
                            // The argument is written by newInstance; a missing bundle or key
                            // counts as false.
                            if (arguments?.getBoolean("fromQuestion", false) == true) {
                                it.appendQueryParameter("opened_from", "ask_teacher")
                            }
                        }
                        .build()
                        .toString()

                onRequested(coinWebUrl)
            }.onFailure {
                Timber.e(it)
                if (isAdded) showToast(R.string.error_retry)
            }
        }
    }

    /**
     * JavaScript is enabled for the page, and the listener is set on the web view after the load
     * has been requested.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(url: String) {
        binding.webView.webViewClient = qandaAiWebViewClient
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.loadUrlWithToken(
            url,
            authTokenManager.getToken()
        )
        binding.webView.coinMembershipInterface = coinMembershipListener
    }

    override fun hideProgress() {
        startLoading()
    }

    override fun goBack() {
        stopLoading()
    }

    /**
     * requireActivity throws if the fragment is detached when the flow is launched.
     */
    override fun launchBillingFlow(billingFlowParams: BillingFlowParams) {
        inAppHelper.launchBillingFlow(requireActivity(), billingFlowParams)
    }

    override fun showSnackbar(text: Int) {
        Snackbar.make(binding.container, getString(text), Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Does nothing when the host is not CoinShopActivity.
     */
    override fun finishCoinShop() {
        if (activity is CoinShopActivity) {
            (activity as CoinShopActivity).finishShop()
        }
    }

    /**
     * Always logged as a card payment, with the pay type standing in the code slot.
     */
    override fun onPayTypeChosen(payType: String) {
        logPaymentEvent(payType, useCard = true)
    }

    override fun askParentInKakao(url: String) {
        // Android M and older get a toast saying the feature does not work, and no share is
        // attempted.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            showToast(R.string.not_work_kakaotalk)
            return
        }

        // The loaded description string is not used; a successful load just triggers the share,
        // and a failed load is logged with a retry toast.
        subscribeSingle(
            constantRepository.loadString("parent_kakao_description"),
            { _ ->
                val title = getString(R.string.kakao_link_title)
                val imageUrl = context?.imageUrlOf("feb0bbd5-50e8-47a5-95cf-1e03f057bbbf")
                val params = vs.c_2.c(
                    vs.b_2.a(
                        title,
                        imageUrl,
                        buildShareLink(url)
                    )
                        .i(1237)
                        .h(927)
                        .g()
                ).a(
                    vs.a_2(
                        getString(R.string.btn_pay_start),
                        buildShareLink(url)
                    )
                )
                    .b()
                // The override taking the error logs it and shows a short toast with text taken
                // from the error; the one taking the result only logs it.
                ts.b_2.b().g(requireContext(), params, object : xs.a_2<ts.a_2>() {
                    override fun e(error: ws.c_2) {
                        it.a_2.e(error.toString())
                        Toast.makeText(this@CoinIntroFragment.context, error.b(), Toast.LENGTH_SHORT).show()
                    }

                    override fun g(result: ts.a_2) {
                        Timber.d(result.toString())
                    }
                })
            },
            {
                Timber.e(it)
                showToast(R.string.error_retry)
            }
        )
    }

    private fun buildShareLink(url: String): vs.d_2 =
        vs.d_2.a()
            .f(url)
            .g(url)
            .e()

    /**
     * The choice follows the app locale, so a global user with the Korean locale is still logged
     * through the Korean method.
     */
    private fun logPaymentEvent(payType: String, useCard: Boolean) {
        if (localeRepository.getAppLocale() == AppLocale.KOREAN) {
            firebaseLogger.logKoreanPayment(useCard, payType)
        } else {
            firebaseLogger.logGlobalPayment(useCard, payType)
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing NicePaymentActivity in the
     * task, so repeated taps do not stack payment screens.
     */
    override fun openNicePayment(code: String, krw: Boolean) {
        firebaseTracker.trackEvent("membership_coin_pay_detail")
        startActivity(
            NicePaymentActivity.createIntent(
                activity,
                code,
                "schedule",
                krw
            ).apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TOP }
        )
    }

    /**
     * Returns without showing anything when the fragment has no activity; onConfirm runs only from
     * the confirm button.
     */
    private fun showNotCoinMembership(onConfirm: () -> Unit) {
        getActivity() ?: return

        SimpleDialog(requireActivity()).apply {
            setTitleText(getString(R.string.membership_cancel_with_contact_title))
            setMessageText(getString(R.string.membership_cancel_with_contact_desc))
            setConfirmButton(getString(R.string.setting_membership_contact)) {
                onConfirm()
            }
            show()
        }
    }

    companion object {
        /**
         * isFromQ is stored as the "fromQuestion" argument, which requestUrl reads to add the
         * opened_from parameter.
         */
        fun newInstance(isFromQ: Boolean) = CoinIntroFragment().apply {
            arguments = bundleOf("fromQuestion" to isFromQ)
        }
    }
}
