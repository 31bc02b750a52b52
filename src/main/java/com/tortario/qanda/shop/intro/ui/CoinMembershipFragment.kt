/*
 * Hosts a coin and membership purchase web page in a WebView and connects it to Google Play
 * Billing. The page calls into this fragment through a JavaScript bridge registered as
 * "QandaWebView". A submitted purchase has its store product id resolved by the view model, its
 * product details queried, and then a BillingStart event is posted that launches the billing flow.
 * Finished purchases arrive on billy.purchaseFlow, where they are signature-checked and matched to
 * the account, then routed by SKU to consumption or acknowledgement before the view model records
 * them. pendingPurchase is set at submission and passed along with each recorded payload.
 */
package com.tortario.qanda.shop.intro.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingFlowParams.ProductDetailsParams
import com.google.android.material.snackbar.Snackbar
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.lifecycle.Event
import com.tortario.qanda.baseapp.lifecycle.EventObserver
import com.tortario.qanda.baseapp.log.QnaQuestionFirebaseLogger
import com.tortario.qanda.baseapp.ui.webview.BaseWebViewFragment
import com.tortario.qanda.baseapp.ui.webview.QandaAiWebViewClient
import com.tortario.qanda.baseapp.util.payment.Billable
import com.tortario.qanda.baseapp.util.payment.Billy
import com.tortario.qanda.baseapp.util.payment.verifyPurchase
import com.tortario.qanda.baseapp.util.setLiveDataValue
import com.tortario.qanda.common.ui.CoinDialog
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.databinding.FragmentCoinIntroShipBinding
import com.tortario.qanda.domain.common.model.webview.WebViewCoinChangeMembership
import com.tortario.qanda.domain.common.model.webview.WebViewCoinMembershipChange
import com.tortario.qanda.domain.common.model.webview.WebViewCoinShow
import com.tortario.qanda.domain.common.model.webview.WebViewCoinSubmit
import com.tortario.qanda.domain.shop.model.Payload
import com.tortario.qanda.domain.shop.model.PayloadType
import com.tortario.qanda.shop.membership.ui.MembershipChangeActivity
import com.tortario.qanda.shop.ui.CoinShopActivity
import com.tortario.qanda.shop.ui.CoinShopPage
import com.tortario.qanda.shop.ui.CoinUpdatable
import com.tortario.qanda.shop.web.CoinMembershipWebViewEvent
import com.tortario.qanda.shop.web.CoinMembershipWebViewInterface
import com.tortario.qanda.webview.QandaWebViewHeadersProvider
import com.tortario.setting.help.HelpActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger

@AndroidEntryPoint(BaseWebViewFragment::class)
class CoinMembershipFragment :
    Hilt_CoinMembershipFragment<FragmentCoinIntroShipBinding>({ inflater, parent, attachToParent ->
        FragmentCoinIntroShipBinding.inflate(inflater, parent, attachToParent)
    }), CoinMembershipWebViewEvent, Billable {

    @Inject
    lateinit var billy: Billy

    @Inject
    lateinit var webViewHeadersProvider: QandaWebViewHeadersProvider

    @Inject
    lateinit var qnaLogger: QnaQuestionFirebaseLogger

    @Inject
    lateinit var qandaAiWebViewClient: QandaAiWebViewClient

    private val viewModel by viewModels<CoinMembershipViewModel>()

    // google play 결제 pending 처리
    private var pendingPurchase: Pair<String, String>? = null

    companion object {
        private const val FROM_QUESTION = "fromQuestion"
        private const val CHARGE_TYPE = "chargeType"

        /**
         * Both arguments are read back later by loadCoinUrl and the payment logging paths. When
         * missing, fromQuestion falls back to false and chargeType to an empty string.
         */
        fun newInstance(chargeType: String, fromQuestion: Boolean): CoinMembershipFragment =
            CoinMembershipFragment().apply {
                arguments = bundleOf(
                    FROM_QUESTION to fromQuestion,
                    CHARGE_TYPE to chargeType,
                )
            }
    }

    override fun getWebView(): WebView {
        return binding.webView
    }

    // The WebView state goes into the same bundle, so onViewCreated can call restoreState instead
    // of loading the URL again after recreation.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.webView.saveState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The shared client shows the progress bar when a page starts. It hides the bar on any
        // loading change, and the error layout follows the shouldShow flag.
        with(qandaAiWebViewClient) {
            onPageStartedCallback = {
                binding.progress.isVisible = true
            }
            onLoadingChanged = { shouldShow: Boolean ->
                binding.error.root.isVisible = shouldShow
                binding.progress.isVisible = false
            }
        }
        with(binding.webView) {
            webViewClient = qandaAiWebViewClient
            // The page can only reach the bridge object below when JavaScript is enabled.
            settings.javaScriptEnabled = true

            // The bridge forwards page calls to this fragment as CoinMembershipWebViewEvent. The
            // finishActivity override sets RESULT_OK before the base behaviour runs, so whoever
            // started the activity receives a success result.
            addJavascriptInterface(
                object : CoinMembershipWebViewInterface(binding.webView, this@CoinMembershipFragment) {
                    override fun finishActivity() {
                        this@CoinMembershipFragment.activity?.setResult(Activity.RESULT_OK)
                        super.finishActivity()
                    }
                },
                "QandaWebView"
            )
        }

        with (binding.error) {
            // This first handler only reloads the page that is already loaded.
            btnRetry.throttleSingleClick {
                binding.webView.reload()
            }
        }

        viewModel.webUrlEvent.observe(viewLifecycleOwner, EventObserver { url ->
            binding.webView.loadUrl(url, webViewHeadersProvider.getHeaders())
        })

        // Each retry signal shows the error view and replaces the retry handler. The new handler
        // hides the view and calls loadCoinUrl, which asks the view model for a fresh URL instead
        // of reloading the current page.
        viewModel.retrySignal.onEach {
            binding.error.root.visibility = View.VISIBLE
            binding.error.btnRetry.throttleSingleClick {
                binding.error.root.visibility = View.GONE
                loadCoinUrl()
            }
        }.launchIn(viewLifecycleScope)

        viewModel.loadingLiveData.observe(viewLifecycleOwner, EventObserver { shouldShowDialog: Boolean ->
            if (shouldShowDialog) {
                showProgressDialog(true)
            } else {
                dismissProgressDialog()
            }
        })

        viewModel.toastMessage.observe(viewLifecycleOwner, EventObserver { errorRes ->
            viewLifecycleScope.launch {
                // The snackbar runs in the view lifecycle scope after a 100 ms delay, so it is
                // cancelled if the view is destroyed first.
                delay(100)
                Snackbar.make(binding.root, getString(errorRes), Snackbar.LENGTH_SHORT).show()
            }
        })

        // 구매 완료시
        viewModel.purchaseCompleteEvent.observe(viewLifecycleOwner, EventObserver {
            // 코인 샵의 코인 정보 갱신
            (activity as? CoinUpdatable)?.updateCoin()
        })

        // This path is logged only when the screen was opened from a question. The second argument
        // is true here and false in the submission-time log in onBuyGooglePurchase.
        viewModel.subsPurchaseEvent.observe(viewLifecycleOwner, EventObserver { purchaseCode ->
            val fromQuestion = arguments?.getBoolean(FROM_QUESTION, false) ?: false
            if (fromQuestion) {
                qnaLogger.logPayment(purchaseCode, true, false)
            }
        })

        // BillingStart carries the params built in onBuyGooglePurchase. CoinWebView reloads the
        // page URL through the view model.
        viewModel.viewTransitionEvent.observe(viewLifecycleOwner, EventObserver { event ->
            when (event) {
                is CoinMembershipViewModel.ViewTransitionEvent.BillingStart -> {
                    billy.launchBillingFlow(requireActivity(), event.billingFlowParams)
                }
                is CoinMembershipViewModel.ViewTransitionEvent.CoinWebView -> {
                    loadCoinUrl()
                }
            }
        })

        // progressEvent receives one-time purchases from the purchaseFlow collector below. A
        // purchase is consumed before it is recorded, which Play Billing requires before the same
        // item can be bought again. If consumption fails, a generic error appears and nothing is
        // recorded.
        viewModel.progressEvent.observe(viewLifecycleOwner, EventObserver { purchase ->
            viewLifecycleScope.launch {
                showProgressDialog(true)
                val isConsumed = billy.consumePurchase(purchase)
                dismissProgressDialog()

                if (isConsumed) {
                    // The first product id is used. A missing order id becomes an empty string,
                    // and the payload is always typed BUY.
                    val productID = purchase.products.firstOrNull() ?: throw IllegalStateException("must be not null")
                    val purchaseToken = purchase.purchaseToken
                    val orderId = purchase.orderId.orEmpty()
                    val payload = Payload(productID, purchaseToken, orderId, PayloadType.BUY.type)
                    viewModel.buyInAppProduct(payload, pendingPurchase)
                } else {
                    showToast(R.string.error_message)
                }
            }
        })

        // errorEvent receives the subscription SKUs from the purchaseFlow collector. Each purchase
        // is acknowledged first, and only a successful acknowledgement leads to buySubsProduct.
        viewModel.errorEvent.observe(viewLifecycleOwner, EventObserver { purchase ->
            viewLifecycleScope.launch {
                fun buySubsProduct() {
                    val productID = purchase.products.firstOrNull() ?: throw IllegalStateException(
                        "must be not null"
                    )
                    val purchaseToken = purchase.purchaseToken
                    val orderId = purchase.orderId.orEmpty()
                    val payload = Payload(productID, purchaseToken, orderId, PayloadType.BUY.type)
                    viewModel.buySubsProduct(payload, pendingPurchase)
                }

                // The progress dialog stays up only for the duration of the acknowledge call.
                showProgressDialog(true)
                val acknowledgeRes = billy.acknowledgePurchase(purchase.purchaseToken)
                dismissProgressDialog()

                if (acknowledgeRes) {
                    buySubsProduct()
                } else {
                    showToast(R.string.error_message)
                }
            }
        })

        // Each product code and name pair from the view model is handed to the page through
        // setSessionItem.
        viewModel.coinProductState.observe(viewLifecycleOwner) { (productCode, productName) ->
            binding.webView.setSessionItem(productCode, productName)
        }

        // Null emissions are dropped, and only purchases whose JSON and signature pass
        // verifyPurchase are handled. SKUs that match none of the substrings below are ignored.
        billy.purchaseFlow.filterNotNull().onEach { list ->
            list?.filter {
                verifyPurchase(it.originalJson, it.signature)
            }?.forEach {
                val sku = it.products.firstOrNull() ?: ""
                val autoRenewing = it.isAutoRenewing
                Logger.i("PURCHASE - $sku : ${it.signature} : $autoRenewing")

                val userId = it.accountIdentifiers?.obfuscatedAccountId
                val account = viewModel.getMe.invoke().userId.toString()
                // A purchase passes if it has no account id or if its id equals the current user's
                // id as a string. For example, a stored "42" matches userId 42.
                // onBuyGooglePurchase sets this id on every billing flow it starts.
                if (userId == null || userId == account) {
                    if (sku.contains("sm_extra_coin") || sku.contains("sm_unlimited")) {
                        viewModel.progressEvent.setLiveDataValue(Event(it))
                    } else if (sku.contains("sm_limit_schedule")) {
                        viewModel.errorEvent.setLiveDataValue(Event(it))
                    }
                }
            }
        }.launchIn(viewLifecycleScope)

        // The URL is loaded only on first creation; after recreation the saved WebView state is
        // restored instead.
        if (savedInstanceState == null) {
            loadCoinUrl()
        } else {
            binding.webView.restoreState(savedInstanceState)
        }

        // The dialog is shown on every view creation and is hidden when loadingLiveData emits
        // false.
        showProgressDialog(true)
    }

    override fun onShow(data: WebViewCoinShow) {
    }

    override fun submitCoinPurchase(data: WebViewCoinSubmit) {
        Logger.i(
            "onSubmit code ${data.productCode} productName ${data.productName} " +
                    "isSubscription ${data.isSubscription} isStarterPack ${data.isStarterPack}"
        )

        // The checks run in order and the first substring match wins. For example, "CO-PLUS-1"
        // maps to "plus", and a code that matches none maps to an empty string.
        val product = when {
            data.productCode.contains("CO-BASIC") -> "basic"
            data.productCode.contains("CO-PLUS") -> "plus"
            data.productCode.contains("CO-PREMIUM") -> "premium"
            data.productCode.contains("CO-PRO") -> "pro"
            data.productCode.contains("CO-ADDITIONAL") -> "coin"
            else -> ""
        }

        // JavaScript interface methods are called off the main thread, so the purchase work is
        // moved to the UI thread.
        activity?.runOnUiThread {
            onBuyGooglePurchase(data, product)
        }
    }

    override fun onChangeMembershipSubmit(data: WebViewCoinMembershipChange) {
    }

    // Inside CoinShopActivity the pager is switched to the HISTORY tab's index, launched from the
    // view lifecycle scope. Any other host starts a new CoinShopActivity opened on HISTORY.
    override fun onCoinStatus() {
        val coinShopActivity = activity as? CoinShopActivity
        if (coinShopActivity != null) {
            viewLifecycleOwner.lifecycleScope.launch {
                coinShopActivity.binding.pager.currentItem =
                    coinShopActivity.tabs.indexOf(CoinShopPage.HISTORY)
            }
        } else {
            val intent = CoinShopActivity.newIntentWithoutQuestion(requireContext(), CoinShopPage.HISTORY)
            startActivity(intent)
        }
    }

    // Coin products open MembershipChangeActivity. Any other product shows a dialog whose
    // secondary button opens the help screen.
    override fun startChangeMembership(data: WebViewCoinChangeMembership) {
        Logger.i(data.isCoinProduct.toString())
        if (data.isCoinProduct) {
            val intent = Intent(requireActivity(), MembershipChangeActivity::class.java)
            startActivity(intent)
        } else {
            showNotCoinMembership {
                startActivity(HelpActivity.createIntent(requireContext(), null))
            }
        }
    }

    // productTypeOffer is the label mapped in submitCoinPurchase, and it is stored in
    // pendingPurchase together with the product code.
    private fun onBuyGooglePurchase(data: WebViewCoinSubmit, productTypeOffer: String) {
        val onError = { Logger.i("failed get country sku") }

        // Looks up the store product and starts the billing flow once the product id is known
        viewModel.getGoogleProductId(data.productCode, { sku ->
            val productDetails = billy.queryProductDetails(
                if (data.isSubscription) ProductType.SUBS else ProductType.INAPP,
                listOf(sku)
            )
            // If the product details come back null, no billing flow starts and only a log line is
            // written.
            if (productDetails == null) {
                Logger.i("Failed onBuyGooglePurchase")
                return@getGoogleProductId
            }

            // The details are stored on the view model and read back just below through
            // checkNotNull.
            viewModel.billingClient = productDetails

            // A subscription uses the first offer's token and stops without billing if there is
            // none. One-time products pass an empty token.
            val offerToken =
                if (data.isSubscription) productDetails.subscriptionOfferDetails?.firstOrNull()?.offerToken
                    ?: return@getGoogleProductId
                else ""

            val productDetailsParamsList = listOf(
                ProductDetailsParams.newBuilder().apply {
                    setProductDetails(checkNotNull(viewModel.billingClient))
                    setOfferToken(offerToken)
                }.build()
            )

            // The current user's id set here is what the purchaseFlow collector compares against
            // the purchase's account id.
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(ArrayList(productDetailsParamsList))
                .setObfuscatedAccountId(viewModel.getMe.invoke().userId.toString())
                .build()

            viewModel.viewTransitionEvent.setLiveDataValue(
                Event(CoinMembershipViewModel.ViewTransitionEvent.BillingStart(billingFlowParams))
            )
        }, onError)

        // This is set after getGoogleProductId is called, and it is later passed with the payload
        // that the view model records.
        pendingPurchase = Pair(data.productCode, productTypeOffer)

        val isStarterPack = data.isStarterPack

        // The submission is logged only when the screen was opened from a question, together with
        // the starter-pack flag.
        val fromQuestion = arguments?.getBoolean(FROM_QUESTION, false) ?: false
        if (fromQuestion) {
            qnaLogger.logPayment(data.productCode, false, isStarterPack)
        }
    }

    private fun showNotCoinMembership(onSubmit: () -> Unit) {
        // The dialog is built on the UI thread because this path starts from a bridge call.
        activity?.runOnUiThread {
            val coinDialog = CoinDialog(requireActivity())
            coinDialog.setTitleText(getString(R.string.coin_membership_review_dialog_title))
            coinDialog.setBodyText(getString(R.string.coin_membership_review_dialog_description))
            coinDialog.setSecondaryButton(getString(R.string.appstore_review)) { onSubmit() }
            coinDialog.show()
        }
    }

    // 코인 멤버십 웹뷰 Load
    private fun loadCoinUrl() {
        // getUrl causes webUrlEvent to emit, and that observer loads the URL with the provided
        // headers.
        val fromQuestion = arguments?.getBoolean(FROM_QUESTION, false) ?: false
        val chargeType = arguments?.getString(CHARGE_TYPE) ?: ""
        viewModel.getUrl(chargeType, fromQuestion)
    }
}
