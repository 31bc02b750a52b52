/*
 * Shows a premium promotion web page and runs the store purchase that the page asks for. onCreate
 * wires the purchase status observer, the WebView clients and a JavaScript bridge named
 * "QandaWebView" that is given this activity as its contract. It then refreshes the auth token if
 * needed and loads the link extra with auth. A purchase request arrives in
 * purchasePremiumPromotion, which records the requested product and starts billing through
 * PremiumManager. The resulting status on purchaseStatus either opens the completed screen or
 * closes with a toast. onStop logs how long the screen has been up.
 */
package com.tortario.premium.promotion

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.premium.R
import com.tortario.premium.completed.PremiumPurchaseCompletedActivity
import com.tortario.premium.databinding.ActvPremiumPromotionBinding
import com.tortario.qanda.baseapp.lifecycle.EventObserver
import com.tortario.qanda.baseapp.log.PremiumFirebaseLogger
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.dialog.SingleCtaButtonDialog
import com.tortario.qanda.baseapp.ui.webview.BaseWebViewActivity
import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient
import com.tortario.qanda.baseapp.ui.webview.loadUrlWithAuth
import com.tortario.qanda.baseapp.util.AppDeepLink
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.createTaskStack
import com.tortario.qanda.baseapp.util.payment.Billable
import com.tortario.qanda.baseapp.util.payment.PremiumLaunchBillingFlowListener
import com.tortario.qanda.baseapp.util.payment.PremiumManager
import com.tortario.qanda.baseapp.util.payment.PremiumStatus
import com.tortario.qanda.baseapp.util.payment.PremiumStatusObserver
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.core.app.viewBinding
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.properties.stringExtraDefault
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.domain.app.usecase.GetAppVersionUseCase
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

@AppDirDeepLink
@AndroidEntryPoint(BaseWebViewActivity::class)
class PremiumPromotionActivity : Hilt_PremiumPromotionActivity(),
    PremiumPromotionWebViewInterfaceContract, Billable {
    override val isContactActivity = true
    val binding: ActvPremiumPromotionBinding by viewBinding(ActvPremiumPromotionBinding::inflate)
    /**
     * String extra holding the page to open; the first load in onCreate wraps it in checkNotNull,
     * so it must be present for anything to load.
     */
    private val link: String? by stringExtraDefault()
    override fun getWebView(): WebView = binding.webview

    @Inject lateinit var authTokenManager: AuthTokenManager

    @Inject lateinit var premiumManager: PremiumManager

    @Inject lateinit var premiumFirebaseLogger: PremiumFirebaseLogger

    @Inject lateinit var getAppVersionUseCase: GetAppVersionUseCase

    /**
     * Set once in onCreate and never reset, so every onStop logs the time since creation, not
     * since the last resume.
     */
    private var startTimeMillis = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        startTimeMillis = System.currentTimeMillis()

        // Registers an observer that does nothing, so the status source has an active observer
        // tied to this activity's lifecycle.
        premiumManager.premiumStatus.observe(this, PremiumStatusObserver { })

        // Loading shows the progress dialog, every Using subtype counts as a finished purchase,
        // and every other status is treated as a failure that closes the screen.
        premiumManager.purchaseStatus.observe(this, EventObserver { premiumStatus ->
            when (premiumStatus) {
                PremiumStatus.Loading -> {
                    showProgressDialog(true)
                }
                is PremiumStatus.Using -> {
                    dismissProgressDialog()
                    // RESULT_FIRST_USER lets the caller tell a completed purchase apart from
                    // RESULT_OK and RESULT_CANCELED.
                    setResult(Activity.RESULT_FIRST_USER)
                    // Equality picks only the FreeTrial subtype; every other Using subtype is
                    // logged as a regular payment.
                    val isFreeTrial = (premiumStatus == PremiumStatus.Using.FreeTrial)
                    premiumFirebaseLogger.logEventName(
                        if (isFreeTrial) "pay_complete_trial" else "pay_complete_regular")
                    startActivity(
                        PremiumPurchaseCompletedActivity.createIntent(
                            this@PremiumPromotionActivity, isFreeTrial))
                    // Finishing after starting the completed screen keeps Back from returning to
                    // the promotion.
                    finish()
                }
                else -> {
                    dismissProgressDialog()
                    showToast(this@PremiumPromotionActivity, R.string.error_default)
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                }
            }
        })

        binding.webview.apply {
            setWebChromeClient(object : WebChromeClient() {

                // 동영상 플레이어 로딩 화면 대응
                override fun getDefaultVideoPoster(): Bitmap? {
                    // A blank 10 by 10 bitmap is returned instead of null, so a non-null poster is
                    // always supplied.
                    return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
                }

                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    // Every tick below 100 calls showProgressDialog again, so the dialog stays up
                    // until the page reports full progress.
                    if (newProgress == 100) {
                        dismissProgressDialog()
                    } else {
                        showProgressDialog(true)
                    }
                }
            })

            webViewClient = object : QandaBaseWebViewClient(this@PremiumPromotionActivity) {
                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    // Failed subresources such as images are ignored; only a main-frame failure
                    // closes the screen.
                    if (request?.isForMainFrame != true) return
                    showToast(this@PremiumPromotionActivity, R.string.error_network)
                    finish()
                }

                // Legacy overload with no frame information, so any error reported here closes the
                // screen.
                override fun onReceivedError(
                    view: WebView?,
                    errorCode: Int,
                    description: String?,
                    failingUrl: String?
                ) {
                    showToast(this@PremiumPromotionActivity, R.string.error_network)
                    finish()
                }
            }.apply {
                // Errors that the base client reports through its listener are handled the same
                // way: a network toast, then finish.
                errorListener =
                    object : QandaBaseWebViewClient.WebViewErrorListener {
                        override fun onError() {
                            showToast(this@PremiumPromotionActivity, R.string.error_network)
                            finish()
                        }
                    }
            }

            // The page calls into this bridge, which receives this activity as its
            // PremiumPromotionWebViewInterfaceContract, so calls such as purchasePremiumPromotion
            // reach the methods below.
            addJavascriptInterface(
                PremiumPromotionWebViewInterface(this@PremiumPromotionActivity, binding.webview), "QandaWebView"
            )

            settings.cacheMode = WebSettings.LOAD_DEFAULT
            // Passing true also clears disk files, so every creation fetches the promotion page
            // fresh.
            clearCache(true)
        }

        // Only a fresh start loads the link; after recreation the WebView restores its saved
        // back/forward state from the same Bundle written in onSaveInstanceState.
        if (savedInstanceState == null) {
            lifecycleScope.launchCoroutine {
                // Failures while refreshing the token or loading the page are ignored
                runCatching {
                    // The refresh runs on IO before loading, so loadUrlWithAuth reads the new
                    // access token.
                    if (authTokenManager.isTokenExpiring()) {
                        withContext(Dispatchers.IO) {
                            authTokenManager.refreshToken(forceRefresh = true)
                        }
                    }
                    loadWebView(checkNotNull(link))
                }
            }
        } else {
            binding.webview.restoreState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.webview.saveState(outState)
    }

    override fun onStop() {
        premiumFirebaseLogger.logPremiumEvent(
            "promotion_landing_exit",
            null,
            "duration" to (System.currentTimeMillis() - startTimeMillis))
        super.onStop()
    }

    /**
     * The link's query values are copied into the logger params before loading, so later purchase
     * events carry them. A link with from=home gains device_type=android, app_version and locale
     * after its existing parameters; appendQueryParameter adds to the query and replaces nothing.
     */
    private fun loadWebView(url: String) {
        val uri = Uri.parse(url)
        val ocrSearchRequestId = uri.getQueryParameter("ocr_search_request_id")
        val newbaseId = uri.getQueryParameter("newbase_id")
        val qbaseSolutionId = uri.getQueryParameter("qbase_question_id")
        val solutionType = uri.getQueryParameter("solution_type")
        premiumFirebaseLogger.params.ocrSearchRequestId = ocrSearchRequestId
        premiumFirebaseLogger.params.newBaseHashId = newbaseId
        // A value that is not a number gives null, not an exception.
        premiumFirebaseLogger.params.qBaseQuestionId = qbaseSolutionId?.toLongOrNull()
        premiumFirebaseLogger.params.solutionType = solutionType
        // The template turns a missing "from" parameter into the text "null".
        premiumFirebaseLogger.setEnteredFromRaw("${uri.getQueryParameter("from")}")
        binding.webview.loadUrlWithAuth(
            uri.buildUpon().appendQueryParameter("device_type", "android")
                .appendQueryParameter("app_version", getAppVersionUseCase(Unit))
                .appendQueryParameter("locale", localStore.locale).build().toString(),
            authTokenManager.getAccessToken())
    }

    /**
     * Runs in lifecycleScope, so the work is tied to this activity's lifecycle.
     */
    override fun purchasePremiumPromotion(data: PurchasePremiumPromotionWebData) {
        lifecycleScope.launch {
            val productIds = data.defaults.map { it.sku }
            // True when any default SKU is one of the known subscription products;
            // containsPurchased is true when any is already in the purchased list.
            val containsPremium =
                productIds.any { premiumManager.getAllSubscriptionProductIds().contains(it) }
            val containsPurchased =
                productIds.any { premiumManager.purchasedProductIds.contains(it) }

            premiumFirebaseLogger.params.fromPromotionId = data.promotionId
            val listener = object : PremiumLaunchBillingFlowListener {
                // The format string is filled with a single argument naming the store, which is
                // why the lint check is suppressed.
                @SuppressLint("StringFormatInvalid")
                override fun onBillingStarted() {
                    SingleCtaButtonDialog(this@PremiumPromotionActivity).apply {
                        setTitle(R.string.dialog_title_premium_billing_client)
                        setMessage(
                            getString(
                                R.string.dialog_message_premium_billing_client, "Google Play"))
                        setDefaultOkButton { dismiss() }
                        show()
                    }
                }

                override fun onBillingFinished() {
                    // The logged reason depends on containsPremium, computed before the flow
                    // started.
                    premiumFirebaseLogger.logPremiumEvent(
                        "pay_fail_popup_view",
                        if (containsPremium) "existing_premium_sku" else "past_original_sku")
                    MaterialAlertDialogBuilder(this@PremiumPromotionActivity).apply {
                        setTitle(R.string.error_billing_client_title)
                        setMessage(R.string.error_billing_client_message)
                        setPositiveButton(R.string.button_ok) { _, _ -> }
                    }.show()
                }

                override fun onSuccess() {
                    premiumFirebaseLogger.logPremiumEvent("pay_landing_pay_bottom_sheet_view", null)
                }

                override fun onError(throwable: Throwable) {
                    Timber.e(throwable)
                    showToast(this@PremiumPromotionActivity, R.string.error_default)
                }

                // Decides from the default SKUs. For example, a subscription SKU gives false. With
                // no subscription SKU and checkPurchaseHistory set, it gives true only if none was
                // bought before. With neither, it gives true.
                override fun isUserCancelled(): Boolean {
                    return if (containsPremium) {
                        false
                    } else if (data.checkPurchaseHistory) {
                        !containsPurchased
                    } else {
                        true
                    }
                }
            }

            // Remember the requested promotion product before starting the billing flow
            if (listener.isUserCancelled()) {
                // The mapping is only added when the code is absent, so an existing SKU for that
                // product code is kept.
                if (!premiumManager.products.containsKey(data.productCode)) {
                    premiumManager.products[data.productCode] = data.sku
                }
                // The requested SKU and product code are persisted only when isUserCancelled is
                // true, before billing starts.
                premiumManager.localStore.putString("last_requested_premium_promotion_sku", data.sku)
                premiumManager.localStore.putString(
                    "last_requested_premium_promotion_product_code", data.productCode)
            }
            // Billing is launched in every case; the listener reports the outcome.
            premiumManager.launchBillingFlow(
                this@PremiumPromotionActivity,
                sku = data.sku,
                listener = listener)
        }
    }

    companion object

    /**
     * Builds a back stack of the main screen followed by this activity, so Back from a deep-linked
     * promotion lands on the main screen.
     */
    object DeepLinkTaskBuilder {

        @AppDeepLink
        @JvmStatic
        fun fromDeeplink(context: Context): TaskStackBuilder =
            context.createTaskStack(
                arrayOf(
                    AppNavigatorProvider.appNavigator.createMainIntent(context),
                    Intent(context, PremiumPromotionActivity::class.java)))
    }
}
