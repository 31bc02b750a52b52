/*
 * Hosts the school exam web page in a WebView and connects it to native video playback, PDF
 * downloads, back navigation and one-time in-app purchases. onCreate adds a feature parameter to
 * the incoming link, attaches a JavaScript bridge, refreshes the login token when signed in and
 * only then loads the page. A purchase starts in purchaseSchoolExamProduct, which stores the
 * selected product in the view model and opens billing. The purchasesFlow collector turns matching
 * purchases into PurchaseInfo, saves them to preferences and requests verification. The
 * verifyState collector consumes verified purchases, removes the saved record and tells the page.
 */
package com.tortario.qanda.school_exam

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.core.content.edit
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingFlowParams
import com.google.android.material.snackbar.Snackbar
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient
import com.tortario.qanda.baseapp.ui.webview.QandaWebChromeClient
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.WebDeepLink
import com.tortario.qanda.baseapp.util.payment.Billy
import com.tortario.qanda.baseapp.util.permission.WriteExternalPermissionUtil
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.core.properties.property
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.data.payment.model.PaymentEntity
import com.tortario.qanda.domain.common.model.webview.WebViewExplanationVideo
import com.tortario.qanda.domain.common.utils.retry
import com.tortario.qanda.domain.payment.model.PurchaseInfo
import com.tortario.qanda.log.screen.SchoolExamScreenName
import com.tortario.qanda.log.screen.ScreenName
import com.tortario.qanda.school_exam.SchoolExamViewModel.PurchaseVerifyState
import com.tortario.qanda.webview.QandaWebViewHeadersProvider
import com.tortario.school_exam.R
import com.tortario.school_exam.databinding.ActivitySchoolExamWebviewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import timber.log.Timber

@AndroidEntryPoint(BaseActivity::class)
@AppDirDeepLink
@WebDeepLink
class SchoolExamWebViewActivity : Hilt_SchoolExamWebViewActivity(), SchoolExamWebViewInterfaceContract {


    @Inject
    lateinit var authTokenManager: AuthTokenManager

    @Inject
    lateinit var qandaWebViewHeadersProvider: QandaWebViewHeadersProvider

    @Inject
    lateinit var billy: Billy

    @Inject
    lateinit var schoolExamDownloader: SchoolExamDownloader

    /**
     * Shared by the billing collector and the verification collector: purchaseData pairs the
     * page's product with its store details, and verifyState reports verification results.
     */
    private val viewModel: SchoolExamViewModel by viewModels()
    private val binding by lazy(LazyThreadSafetyMode.NONE){ ActivitySchoolExamWebviewBinding.inflate(layoutInflater) }

    /**
     * onCreate parses this value into the page URL, so the activity needs a link to start.
     */
    private val link: String by property(null)
    /**
     * Filled from the URL's entry_point query parameter in onCreate; until then screenParams and
     * eventParams report null.
     */
    private var entryPoint: String? = null

    override val screenName: ScreenName = SchoolExamScreenName
    override val screenParams: Array<Pair<String, Any?>>
        get() = arrayOf(
            "object" to "schoolexam",
            "entry_point" to entryPoint
        )

    override val eventParams: Array<Pair<String, Any?>>
        get() = arrayOf(
            "object" to "schoolexam",
            "entry_point" to entryPoint
        )

    /**
     * Kept so the permission callback can start the download requested before the prompt; each new
     * request replaces it.
     */
    private var pdfDownloadData: SchoolExamDirectPdfDownloadData? = null

    /**
     * Registered as a field initializer, so it exists before onCreate runs; when it fires it
     * downloads the most recent pdfDownloadData, if any.
     */
    private val requestStoragePermission =
        WriteExternalPermissionUtil.registerPermission(this) {
            pdfDownloadData?.let {
                schoolExamDownloader.download(it.uri, it.fileName, it.fileName)
            }
        }


    override fun playSolutionVideo(webViewExplanationVideo: WebViewExplanationVideo) {
        startActivity(
            AppNavigatorProvider.getVideoNavigator()
                .createQandaWebVideoActivityIntent(this, webViewExplanationVideo)
        )
    }

    /**
     * Called through the web client's onGoBack hook and handled the same way as the system back
     * key.
     */
    override fun onGoBack() {
        binding.webview.evaluateJavascript(
            "onBackPressed()"
        ) { onBackPressedResult(it) }
    }

    /**
     * super is not called here; the page's onBackPressed() result picks the action in
     * onBackPressedResult.
     */
    override fun onBackPressed() {
        binding.webview.evaluateJavascript(
            "onBackPressed()"
        ) { onBackPressedResult(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setLoading(false)

        // For example, a link ending in ?entry_point=home becomes
        // ?entry_point=home&feature=SCHOOLEXAM_INAPP_PURCHASE, and entryPoint reads "home".
        val uri = Uri.parse(link)
            .buildUpon()
            .appendQueryParameter("feature", "SCHOOLEXAM_INAPP_PURCHASE")
            .build()

        entryPoint = uri.getQueryParameter("entry_point")

        binding.webview.apply {
            webChromeClient = object : QandaWebChromeClient() {}
            webViewClient = this@SchoolExamWebViewActivity.webViewClient
            // Page scripts reach SchoolExamWebViewInterface under the name QandaWebView, and it
            // forwards to the contract methods of this activity.
            addJavascriptInterface(
                SchoolExamWebViewInterface(
                    this@SchoolExamWebViewActivity,
                    binding.webview
                ),
                "QandaWebView"
            )

            // Caching is turned off and the existing cache cleared, so every load fetches the page
            // again.
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            clearCache(true)
        }

        // Main.immediate starts this without waiting for the next frame. The token refresh runs on
        // IO, and the headers are read only after it finishes. Any error, including a failed
        // refresh, shows a network toast and closes the screen.
        lifecycleScope.launch(Dispatchers.Main.immediate) {
            try {
                if (authTokenManager.isLoggedIn()) {
                    withContext(Dispatchers.IO) {
                        authTokenManager.refreshToken(fastFail = true)
                    }
                }

                binding.webview.loadUrl(uri.toString(), qandaWebViewHeadersProvider.getHeaders())
            } catch (t: Throwable) {
                showToast(com.tortario.qanda.core.R.string.error_unknown_network)
                finish()
            }
        }

        // Purchases saved by an earlier session but not yet settled are retried at startup.
        lifecycleScope.launch {
            viewModel.hasSavedPurchases
                .takeIf { it }
                ?.also {
                    viewModel.retryPendingPurchases()
                }
        }

        authTokenManagerFlowPurchases()

        lifecycleScope.launch {
            viewModel.verifyState.collect { state ->
                when (state) {
                    is PurchaseVerifyState.Consumable -> {
                        // Up to three attempts 500 ms apart. Codes 0 and 8 count as done. Any
                        // other code throws, so the saved preference entry is removed only after a
                        // successful consume and stays available for retryPendingPurchases.
                        retry(3, 500L) {
                            val responseCode = billy.consumePurchase(state.purchaseInfo.purchaseToken)
                            // 0: OK, 8: ITEM_NOT_OWNED
                            if (responseCode != 0 && responseCode != 8) {
                                throw Exception("consume failed ${state.purchaseInfo}")
                            }
                            viewModel.schoolExamPreferenceStorage.preferences.edit()
                                .remove(state.purchaseInfo.publicProductId).commit()
                        }
                        // The page is told only when the verified purchase is the product
                        // currently selected; older pending purchases are consumed without
                        // notifying it.
                        val selectedProductId = viewModel.purchaseData.value?.first?.publicProductId
                        if (selectedProductId == state.purchaseInfo.publicProductId) {
                            binding.webview.runJavascript("onSchoolExamProductPurchased()")
                            hideLoading()
                        }
                    }

                    is PurchaseVerifyState.Failed -> {
                        // A failed verification logs the error, shows a toast and closes the
                        // activity.
                        Timber.d(state.throwable)
                        hideLoading()
                        showToast(com.tortario.qanda.core.R.string.purchase_failed)
                        finish()
                    }

                    is PurchaseVerifyState.Loading -> {
                        setLoading(false)
                    }

                    else -> {
                        if (webViewClient.interval)
                        hideLoading()
                    }
                }
            }
        }
    }

    /**
     * Collects store purchase updates for the lifetime of the activity.
     */
    private fun authTokenManagerFlowPurchases() {

        lifecycleScope.launch {
            billy.purchasesFlow.collect {
                Timber.i("School Exam Billing Purchases: $it")

                for (purchase in it) {
                    val accountId = purchase.accountIdentifiers?.obfuscatedAccountId
                    if (accountId == meRepository.getCachedStudent()?.id.toString()) {
                        // With no product selected in this activity, purchaseData is null and the
                        // purchase is skipped.
                        val (product, selectedProductDetails) = viewModel.purchaseData.value ?: continue
                        val productId: String = purchase.products.firstOrNull() ?: ""

                        Timber.i("School Exam Billing ProductId: $productId")

                        // Price is the offer's priceAmountMicros as text, for example 1200000 for
                        // 1.20, or "-1" when there is no one-time offer. The sub-tab code is null.
                        val purchaseInfo = PurchaseInfo(
                            (selectedProductDetails.oneTimePurchaseOfferDetails?.priceAmountMicros ?: -1L).toString(),
                            selectedProductDetails.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: "",
                            purchase.orderId,
                            product.productCode,
                            purchase.products.firstOrNull() ?: "",
                            purchase.purchaseToken,
                            product.payload,
                            null,
                            product.publicProductId
                        )

                        // Saved before verification so a failed or interrupted verification leaves
                        // a record to retry. It is keyed by public product id, so a second
                        // purchase of the same product replaces the first.
                        viewModel.schoolExamPreferenceStorage.preferences.edit {
                            putString(
                                purchaseInfo.publicProductId,
                                Json.encodeToString(
                                    PaymentEntity(
                                        purchaseInfo.purchasePrice,
                                        purchaseInfo.currencyCode,
                                        purchaseInfo.orderId,
                                        purchaseInfo.productCode,
                                        purchaseInfo.purchaseProductId,
                                        purchaseInfo.purchaseToken,
                                        purchaseInfo.payload,
                                        purchaseInfo.purchaseSubTabCode,
                                        purchaseInfo.publicProductId
                                    )
                                )
                            ).commit()
                        }

                        viewModel.verifySchoolExamPurchase(purchaseInfo)
                    }
                }
            }
        }
    }

    /**
     * Listens for download completion only while the screen is visible; the snackbar's Open action
     * views the file.
     */
    override fun onStart() {
        super.onStart()
        schoolExamDownloader.register(this) { uri ->
            val snackBar = Snackbar.make(binding.root, R.string.download_completed, Snackbar.LENGTH_LONG)
            snackBar.setAction(R.string.open) {
                downloadUriAction(this, uri)
            }.show()
        }
    }

    /**
     * Pairs with the registration in onStart and drops the callback so a stopped activity gets no
     * snackbar.
     */
    override fun onStop() {
        super.onStop()
        val downloader = schoolExamDownloader
        unregisterReceiver(downloader.downloadReceiver)
        downloader.onDownloadComplete = null
    }


    /**
     * With permission the download starts at once; otherwise a rationale is shown, then the
     * permission is requested, and the registered callback finishes the download.
     */
    override fun downloadFile(
        data: SchoolExamDirectPdfDownloadData
    ) {
        pdfDownloadData = data
        if (WriteExternalPermissionUtil.hasPermission(this)) {
            schoolExamDownloader.download(data.uri, data.fileName, data.fileName)
        } else {
            WriteExternalPermissionUtil.showPermissionRationale(this) {
                WriteExternalPermissionUtil.requestPermission(requestStoragePermission)
            }
        }
    }

    /**
     * Opens the separate PDF download screen, passing the page's data under the extra key
     * "schoolExamWebViewData".
     */
    override fun openPdfDownloadPage(schoolExamWebViewData: SchoolExamOpenPdfDownloadData) {
        Intent(this, SchoolExamPdfDownloadActivity::class.java).also {
            it.putExtra("schoolExamWebViewData", schoolExamWebViewData)
            startActivity(it)
        }
    }

    /**
     * Reloads the student after the page changes the school or grade; failures are only logged.
     */
    override fun sendSchoolOrGradeChanged() {
        lifecycleScope.launch {
            kotlin.runCatching {
                meRepository.fetchStudent()
            }.onFailure {
                Timber.d(it)
            }
        }
    }

    /**
     * If the store returns no details for the product, nothing happens. The selection is stored
     * before billing so the purchasesFlow collector can match the result. If saved purchases
     * exist, they are retried instead of starting a new billing flow.
     */
    override fun purchaseSchoolExamProduct(data: SchoolExamPurchaseProductData) {
        lifecycleScope.launch {
            val productDetails = billy.queryProductDetails(listOf(data.googleProductId), "inapp")
                ?: return@launch
            viewModel.mutablePurchaseData.value = Pair(data, productDetails)
            if (!viewModel.hasSavedPurchases) {
                billy.launchBillingFlow(
                    this@SchoolExamWebViewActivity,
                    BillingFlowParams.newBuilder()
                        .setObfuscatedAccountId(meRepository.getCachedStudent()?.id.toString())
                        .setProductDetailsParamsList(
                            listOf(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetails)
                                    .build()
                            )
                        )
                        .build()
                )
            } else {
                viewModel.retryPendingPurchases()
            }
        }
    }

    /**
     * Built during construction, so it is ready when onCreate assigns it to the WebView.
     */
    private val webViewClient: QandaBaseWebViewClient =
        object : QandaBaseWebViewClient(this@SchoolExamWebViewActivity) {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            // Flushes cookies so the page session is written to storage. If the base client
            // flagged an error, the screen closes with a network toast.
            override fun onPageFinished(view: WebView?, url: String) {
                super.onPageFinished(view, url)
                CookieManager.getInstance().flush()
                hideLoading()
                if (isError) {
                    showToast(com.tortario.qanda.core.R.string.error_unknown_network)
                    finish()
                }
            }
        }.apply {
            // Back requests from the web client follow the same JavaScript route as the back key.
            onGoBack = { this@SchoolExamWebViewActivity.onGoBack() }
        }

    /**
     * evaluateJavascript returns a JSON value, so a strategy arrives quoted, for example
     * "\"GO_BACK\"". GO_BACK walks WebView history or leaves when there is none. PREVENT_BACK
     * ignores the key. Any other result, including null, goes back in history unless the current
     * URL has is_root=true.
     */
    private fun onBackPressedResult(s: String?) {
        when (s) {
            "\"${GoBackStrategy.CLIENT.name}\"" -> {
                super.onBackPressed()
            }
            "\"${GoBackStrategy.GO_BACK.name}\"" -> {
                if (binding.webview.canGoBack()) {
                    binding.webview.goBack()
                } else {
                    super.onBackPressed()
                }
            }
            "\"${GoBackStrategy.PREVENT_BACK.name}\"" -> {
            }
            else -> {
                val uri = Uri.parse(binding.webview.url)
                if (!uri.getBooleanQueryParameter("is_root", false) && binding.webview.canGoBack()) {
                    binding.webview.goBack()
                } else {
                    super.onBackPressed()
                }
            }
        }
    }

    /**
     * The read grant lets the app chosen for ACTION_VIEW open the downloaded file's URI.
     */
    private fun downloadUriAction(activity: Activity, uri: Uri) {
        activity.startActivity(
            Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        )
    }
}
