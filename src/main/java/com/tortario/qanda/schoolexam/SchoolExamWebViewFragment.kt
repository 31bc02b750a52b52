/*
 * Hosts a school exam web page in a WebView and links the page's JavaScript calls to native
 * screens, scanning, in-app purchases, PDF downloads and pager swipe control. onViewCreated builds
 * the page URI from the "link" argument or a remote setting and appends "feature" query
 * parameters. It then wires the web client, the JavaScript interface, the retry button and two
 * flows, and loads the page after a token check. A purchase goes from purchaseProduct through the
 * billing flow into preferences storage, then to viewModel.verifyStoredPurchases, whose state
 * drives consumption and the callback to the page. A download receiver lives from onStart to
 * onStop, and the window is marked secure from onViewCreated to onDestroyView.
 */
package com.tortario.qanda.schoolexam

import android.app.DownloadManager
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewParent
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.snackbar.Snackbar
import com.tortario.premium.PremiumPurchaseResultContract
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.webview.BaseWebViewFragment
import com.tortario.qanda.baseapp.ui.webview.QandaWebChromeClient
import com.tortario.qanda.baseapp.ui.webview.QandaWebView
import com.tortario.qanda.baseapp.ui.webview.sendPaymentResult
import com.tortario.qanda.baseapp.util.isFragmentInactive
import com.tortario.qanda.baseapp.util.payment.Billy
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.tortario.qanda.baseapp.util.permission.PermissionUtil
import com.tortario.qanda.baseapp.util.permission.WriteExternalPermissionUtil
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.data.community.source.local.CommunityPreference
import com.tortario.qanda.data.payment.model.PaymentEntity
import com.tortario.qanda.data.schoolexam.model.SchoolExamUploadInfo
import com.tortario.qanda.domain.common.model.webview.WebViewExplanationVideo
import com.tortario.qanda.domain.common.utils.retry
import com.tortario.qanda.domain.payment.model.PurchaseInfo
import com.tortario.qanda.log.screen.SchoolExamScreenName
import com.tortario.qanda.schoolexam.databinding.FragmentSchoolExamWebviewBinding
import com.tortario.qanda.schoolexam.pdfpreview.PdfPreviewActivity
import com.tortario.qanda.schoolexam.pdfpreview.SchoolExamPdfPreviewDataDto
import com.tortario.qanda.schoolexam.drawing.ui.SchoolExamNoteActivity
import com.tortario.qanda.webview.QandaWebViewHeadersProvider
import com.tortario.scanner.contract.ScannerContract
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.absoluteValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import timber.log.Timber
import util.showToast

/**
 * The SchoolExamWebViewInterfaceContract overrides below are the native actions this fragment
 * exposes; onViewCreated passes the fragment to SchoolExamWebViewInterface, which is registered on
 * the WebView under the name QandaWebView.
 */
@AndroidEntryPoint(BaseWebViewFragment::class)
class SchoolExamWebViewFragment :
    Hilt_SchoolExamWebViewFragment<FragmentSchoolExamWebviewBinding>(FragmentSchoolExamWebviewBinding::inflate),
    SchoolExamWebViewInterfaceContract {

    override val screenName = SchoolExamScreenName
    /**
     * Resolved on first read in onViewCreated; a tablet gets the problem solving product ids as
     * extra feature parameters on the page URI.
     */
    private val isTablet by lazy { resources.getBoolean(R.bool.is_tablet) }
    internal val viewModel by viewModels<SchoolExamViewModel>()

    @Inject
    lateinit var authTokenManager: AuthTokenManager
    @Inject
    lateinit var billy: Billy
    @Inject
    lateinit var headersProvider: QandaWebViewHeadersProvider
    @Inject
    lateinit var schoolExamDownloader: SchoolExamDownloader
    @Inject
    lateinit var communityPreference: CommunityPreference

    /**
     * Built during fragment construction; its grant listener enqueues whatever pendingDownloadData
     * holds at that moment, so downloadFile must store the data before the request is launched.
     */
    internal val writeExternalPermission = with(WriteExternalPermissionUtil) {
        val writeExternalPermissionUtil = WriteExternalPermissionUtil
        this@SchoolExamWebViewFragment.requestPermissionFromFragment(
            PermissionUtil.RequestPermissionValue.WriteExternal,
            writeExternalPermissionUtil.createResultListener(fragment = this@SchoolExamWebViewFragment, onGranted = {
                pendingDownloadData?.let {
                    enqueueDownload(it)
                }
            })
        ) as PermissionUtil.Permission.WriteExternalPermission
    }
    /**
     * The last requested download, kept so the permission grant can resume it; each downloadFile
     * call overwrites it.
     */
    private var pendingDownloadData: SchoolExamDirectPdfDownloadData? = null
    /**
     * True while the page has asked the parent pager to ignore swipes; set only through
     * setPagerInputEnabled.
     */
    internal var pagerInputDisabled = false

    /**
     * Walks up the view parents from the binding root and stops at the first ViewPager2; returns
     * null when no ancestor is a pager.
     */
    internal fun findViewPager(): ViewPager2? {
        var parent: ViewParent? = binding.root.parent
        while (parent != null && parent !is ViewPager2) {
            parent = parent.parent
        }
        return parent as? ViewPager2
    }

    /**
     * Only a result of exactly true tells the page that the scanned paper was uploaded; false or
     * null results are dropped.
     */
    private val scannerLauncher = registerForActivityResult(ScannerContract()) {
        if (it == true) {
            binding.webview.evaluateJs("onSchoolExamPaperUploaded()")
        }
    }

    /**
     * Only result code 1 is passed back to the page; any other code is ignored.
     */
    private val paywallLauncher = registerForActivityResult(PremiumPurchaseResultContract()) {
        if (it == 1) {
            binding.webview.sendPaymentResult(it)
        }
    }

    /**
     * Built at each read, so both arrays carry the entryPoint set from the page URI in
     * onViewCreated, or null before that.
     */
    override val eventParams: Array<out Pair<String, Any?>>
        get() = arrayOf("object" to "schoolexam", "entry_point" to viewModel.entryPoint)

    override val userProperties: Array<out Pair<String, Any?>>
        get() = arrayOf("object" to "schoolexam", "entry_point" to viewModel.entryPoint)

    override fun onSchoolExamUploaded(uploadInfo: SchoolExamUploadInfo) {
        scannerLauncher.launch(uploadInfo)
    }

    /**
     * Looks up details for the single product id; null details end the call with no feedback. The
     * data and details pair is stored so the purchaseFlow collector can build the payment record.
     * A new billing flow, tagged with the current user id, starts only when no purchase is stored;
     * otherwise the stored one is verified first and no new purchase is made.
     */
    override fun purchaseProduct(data: SchoolExamPurchaseProductData) {
        viewLifecycleScope.launch {
            billy.queryProductDetails("inapp", listOf(data.productId))
                ?.let { productDetails ->
                    viewModel.mutablePurchaseResult.value = data to productDetails
                    if (viewModel.schoolExamPreferenceStorage.preferences.all.isEmpty()) {
                        billy.launchBillingFlow(
                            requireActivity(),
                            BillingFlowParams.newBuilder()
                                .setObfuscatedAccountId(viewModel.getUserIdUseCase.getUserId().toString())
                                .setProductDetailsParamsList(
                                    listOf(
                                        BillingFlowParams.ProductDetailsParams.newBuilder().also {
                                            it.setProductDetails(productDetails)
                                        }.build()
                                    )
                                )
                                .build()
                        )
                    } else {
                        viewModel.verifyStoredPurchases()
                    }
                }
        }
    }

    /**
     * The track id is the last "/" segment of data.name, so "exams/2/123" yields "123", and a name
     * without slashes is used whole.
     */
    override fun openNoteActivity(data: SchoolExamPdfDownloadData) {
        val context = requireContext()
        val pdfUrl = data.name
        val trackId = pdfUrl.split("/").last()
        val entryPoint = viewModel.entryPoint

        val intent = Intent(context, SchoolExamNoteActivity::class.java)
        intent.putExtra("entryPoint", entryPoint)
        intent.putExtra("trackId", trackId)
        startActivity(intent)
    }

    override fun openVideoExplanation(webViewExplanationVideo: WebViewExplanationVideo) {
        startActivity(
            AppNavigatorProvider.videoExplanationNavigator
                .createVideoExplanationWebIntent(requireContext(), webViewExplanationVideo)
        )
    }

    /**
     * The data is stored before the permission check so the grant listener can pick it up later.
     */
    override fun downloadFile(data: SchoolExamDirectPdfDownloadData) {
        pendingDownloadData = data

        if (WriteExternalPermissionUtil.hasPermission(requireContext())) {
            enqueueDownload(data)
        } else {
            viewLifecycleScope.launch {
                // Only asks for write permission; the download starts once it is granted.
                WriteExternalPermissionUtil.showSettingsDialog(requireContext()) {
                    with(WriteExternalPermissionUtil) { writeExternalPermission.launchPermissionRequest() }
                }
            }
        }
    }

    /**
     * The DownloadManager comes from the downloader's context; if it is null, nothing is enqueued.
     */
    private fun enqueueDownload(data: SchoolExamDirectPdfDownloadData) {
        val fileUrl = data.downloadUrl
        val fileName = data.fileName
        val downloadManager =
            ContextCompat.getSystemService(schoolExamDownloader.context, DownloadManager::class.java)
        // Line breaks are not allowed in the title and file name of a download
        val title = fileName?.replace("\n", " ")
        val description = fileName?.replace("\n", " ")
        // The file lands in the public Downloads folder under the cleaned name plus ".pdf"; for
        // example "Math\nMidterm" becomes "Math Midterm.pdf".
        downloadManager?.enqueue(
            DownloadManager.Request(Uri.parse(fileUrl))
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "$description.pdf")
                .setTitle(title)
                .setDescription(description)
        )
    }

    /**
     * A true argument turns pager swiping off; the flag is stored and its inverse is applied to
     * the pager, if one exists.
     */
    override fun setPagerInputEnabled(disabled: Boolean) {
        pagerInputDisabled = disabled
        findViewPager()?.isUserInputEnabled = !disabled
    }

    /**
     * Reloads the user in the view model and turns off the forced community cache.
     */
    override fun refreshMe() {
        viewModel.refreshMe()
        communityPreference.setForceCommunityCache(false)
    }

    /**
     * Lets the page handle back first by running its onBackPressed function; GoBackValueCallback
     * receives the value the script returns.
     */
    override fun onBackPressedInWebView() {
        binding.webview.evaluateJavascript("onBackPressed()", GoBackValueCallback(this))
    }

    /**
     * Created lazily and enabled from the start, so while the view is alive every back press is
     * sent to the page instead of the default handling.
     */
    internal val onBackCallbackDelegate: Lazy<OnBackPressedCallback> = lazy {
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressedInWebView()
            }
        }
    }

    /**
     * Removes the FLAG_SECURE set in onViewCreated, so other screens of the activity can be
     * captured again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val window = activity?.window
        window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    /**
     * Each read builds a new snackbar; its bottom margin grows by the root's bottom padding so it
     * sits above the padded area, and a standalone screen has no padding, so there is no shift.
     */
    private val downloadSnackbarDelegate: Snackbar
        get() = Snackbar.make(binding.root, R.string.download_file_complete_message, Snackbar.LENGTH_LONG).apply {
            val snackbarLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            snackbarLayoutParams.bottomMargin += binding.root.paddingBottom
            view.layoutParams = snackbarLayoutParams
        }

    override fun onStart() {
        super.onStart()

        val activity = requireActivity()
        // Registered here and unregistered in onStop, so completion broadcasts are handled only
        // while the fragment is started.
        activity.registerReceiver(
            schoolExamDownloader.downloadBroadcastReceiver,
            IntentFilter("android.intent.action.DOWNLOAD_COMPLETE")
        )
        // Each completed download shows the snackbar with an action that opens the received file
        // URI.
        schoolExamDownloader.downloadCompleteListener = { fileUri ->
            downloadSnackbarDelegate.setAction(R.string.question_answer_open, PdfOpenClickListener(this, fileUri)).show()
        }
    }

    override fun onStop() {
        super.onStop()

        val activity = requireActivity()
        // The receiver is removed before the listener is cleared, and both match the registration
        // in onStart.
        activity.unregisterReceiver(schoolExamDownloader.downloadBroadcastReceiver)
        schoolExamDownloader.downloadCompleteListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // added again when the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            onBackCallbackDelegate.value
        )

        val window = activity?.window
        // FLAG_SECURE keeps the exam content out of screenshots and screen recordings while this
        // view exists.
        window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        val args = arguments
        // A missing arguments bundle or key counts as not standalone; standalone mode drops the
        // root's bottom padding.
        val standalone = args?.getBoolean("standalone") ?: false
        if (standalone) {
            with(binding.root) {
                updatePadding(bottom = 0)
            }
        }
        val link = args?.getString("link").orEmpty()
        val isTablet = isTablet
        // Without a link, the school exam tab page from the remote settings is opened
        val tabUri: String? =
            if (link.isBlank()) viewModel.remoteConfigsRepository.getString("schoolExamTabUri") else link
        // Each feature id becomes its own "feature" query parameter; for example a phone with
        // school exam ids A and B turns "entry_point=home" into
        // "entry_point=home&feature=A&feature=B". A tablet puts the problem solving ids before
        // these.
        val parsedUri = if (!tabUri.isNullOrBlank()) {
            val builder = Uri.parse(tabUri).buildUpon()
            val features = if (isTablet) {
                SchoolExamViewModel.problemSolvingProductIds + SchoolExamViewModel.schoolExamProductIds
            } else {
                SchoolExamViewModel.schoolExamProductIds
            }
            for (feature in features) {
                builder.appendQueryParameter("feature", feature)
            }
            builder.build()
        } else {
            null
        }
        // The entry point comes from the built URI and is null when the parameter is absent;
        // without a URI it is left unchanged.
        parsedUri?.let {
            viewModel.entryPoint = it.getQueryParameter("entry_point")
        }
        // Uri.EMPTY turns into an empty string, so the later isNotBlank checks treat a missing URI
        // as an error and not as a page to load.
        val uri = parsedUri ?: Uri.EMPTY

        binding.webview.apply {
            webChromeClient = QandaWebChromeClient()
            webViewClient = webViewClientDelegate
            addJavascriptInterface(SchoolExamWebViewInterface(this@SchoolExamWebViewFragment, binding.webview), "QandaWebView")
            setScrollListener(binding.webview, binding.root)
            // No-cache mode and a full cache clear make each load fetch the page fresh.
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            clearCache(true)
        }

        with(binding.error) {
            // The "error_consume" tag means a purchase consumption failed, so stored purchases are
            // checked again. Otherwise the page is loaded if the WebView never got a URL and
            // reloaded if it did. A blank URI returns early and shows no progress.
            btnRetry.throttleSingleClick {
                with(binding.error.root) {
                    if (tag == "error_consume") {
                        processNotConsumedPurchase()
                    } else if (uri.toString().isNotBlank()) {
                        with(binding.webview) {
                            if (url.isNullOrBlank()) { // url 에러 로딩
                                loadWebView(uri)
                            } else {
                                reload()
                            }
                        }
                    } else return@throttleSingleClick
                }
                binding.progress.visibility = View.VISIBLE
            }
        }

        billy.purchaseFlow
            .onEach {
                Timber.d("School Exam Billing Purchases: $it")
                it.forEach { purchase ->
                    if (purchase.accountIdentifiers?.obfuscatedAccountId == viewModel.getUserIdUseCase.getUserId().toString()) {
                        viewModel.purchaseResult.value?.let { details ->
                            val productDetails = details.first
                            val subscriptionOffer = details.second
                            val productId = purchase.products.firstOrNull() ?: ""

                            Timber.d("School Exam Billing ProductId: $productId")
                            // Only school exam products are stored; ids that contain "coin" are
                            // skipped even if they also contain "schoolexam".
                            if (productId.contains("schoolexam") && !productId.contains("coin")) {
                                // The price becomes "-1" and the currency becomes empty when the
                                // product details have no one-time offer.
                                val purchaseInfo = PurchaseInfo(
                                    priceMicros = (subscriptionOffer?.oneTimePurchaseOfferDetails?.priceAmountMicros
                                        ?: -1L).toString(),
                                    currency = subscriptionOffer.oneTimePurchaseOfferDetails?.priceCurrencyCode
                                        ?: "",
                                    orderId = purchase.orderId.orEmpty(),
                                    qandaProductCode = productDetails.productCode,
                                    productSku = purchase.products.firstOrNull() ?: "",
                                    purchaseToken = purchase.purchaseToken,
                                    payload = productDetails.payload,
                                    consumerUserId = null,
                                    productId = productDetails.productId
                                )

                                val paymentEntity = PaymentEntity(
                                    purchaseInfo.priceMicros,
                                    purchaseInfo.currency,
                                    purchaseInfo.orderId,
                                    purchaseInfo.qandaProductCode,
                                    purchaseInfo.productSku,
                                    purchaseInfo.purchaseToken,
                                    purchaseInfo.payload,
                                    purchaseInfo.consumerUserId,
                                    purchaseInfo.productId
                                )
                                // Stored as JSON under the product id, so a purchase that is not
                                // yet consumed stays stored and processNotConsumedPurchase finds
                                // it when the view is created again.
                                val editor = viewModel.schoolExamPreferenceStorage.preferences.edit()
                                editor.putString(purchaseInfo.productId, Json.encodeToString(paymentEntity)).commit()
                                editor.apply()

                                viewModel.verifyStoredPurchases()
                            }
                        }
                    }
                }
            }
            .launchIn(viewLifecycleScope)

        viewModel.purchaseVerifyState
            .onEach { state ->
                when (state) {
                    is SchoolExamViewModel.PurchaseVerifyState.Consumable -> {
                        runCatching {
                            // consumePurchase is wrapped in retry(3, 500L); if it still throws,
                            // the onFailure branch shows the error view.
                            retry(3, 500L) {
                                consumePurchase(state)
                            }
                            state.purchaseInfo.productId
                        }.onSuccess { productId ->
                            if (viewModel.purchaseResult.value?.first?.productId == productId) {
                                binding.webview.evaluateJs("onSchoolExamProductPurchased()")
                            }
                            binding.error.root.visibility = View.GONE
                            binding.error.root.tag = null
                        }.onFailure { throwable ->
                            binding.error.root.visibility = View.VISIBLE
                            // The tag makes the retry button check stored purchases again instead
                            // of reloading the page.
                            binding.error.root.tag = "error_consume"
                            Timber.e(throwable)
                        }
                        dismissProgressDialog()
                        binding.progress.visibility = View.GONE
                    }
                    is SchoolExamViewModel.PurchaseVerifyState.Failed -> {
                        Timber.e(state.throwable)
                        dismissProgressDialog()
                        showToast(2132017944)
                    }
                    SchoolExamViewModel.PurchaseVerifyState.Loading -> showProgressDialog(false)
                    else -> if (webViewClientDelegate.isPageLoaded) {
                        dismissProgressDialog()
                    }
                }
            }
            .launchIn(viewLifecycleScope)

        // Runs on each view creation so purchases left in storage by an earlier session are
        // verified and consumed.
        processNotConsumedPurchase()

        // A blank URI shows the error view instead of loading.
        if (uri.toString().isNotBlank()) {
            binding.progress.visibility = View.VISIBLE
            loadWebView(uri)
        } else {
            binding.error.root.visibility = View.VISIBLE
        }
    }

    override fun getWebView(): WebView = binding.webview

    override fun openPdfPreview(schoolExamWebViewData: SchoolExamPdfPreviewData) {
        val context = requireContext()
        val intent = Intent(context, PdfPreviewActivity::class.java)
        intent.putExtra(
            "schoolExamWebViewData",
            SchoolExamPdfPreviewDataDto(
                schoolExamWebViewData.downloadUrl,
                schoolExamWebViewData.page,
                schoolExamWebViewData.navigationTitle
            )
        )
        startActivity(intent)
    }

    /**
     * Forces a token refresh on the IO dispatcher when the token is expiring, then loads the URI
     * with the provider's headers. A refresh failure shows the error view, and both outcomes are
     * ignored if the fragment became inactive during the refresh.
     */
    private fun loadWebView(uri: Uri) {
        viewLifecycleScope.launch {
            runCatching {
                if (authTokenManager.isTokenExpiring()) {
                    withContext(Dispatchers.IO) {
                        authTokenManager.refreshToken(forceRefresh = true)
                    }
                }
            }.run {
                if (!isFragmentInactive()) {
                    fold(
                        onSuccess = {
                            binding.webview.loadUrl(uri.toString(), headersProvider.getHeaders())
                        },
                        onFailure = {
                            binding.error.root.visibility = View.VISIBLE
                            Timber.e(it)
                        }
                    )
                }
            }
        }
    }

    /**
     * Verification runs only when storage holds at least one purchase; with empty storage nothing
     * happens.
     */
    private fun processNotConsumedPurchase() {
        viewLifecycleScope.launch {
            if (viewModel.schoolExamPreferenceStorage.preferences.all.isNotEmpty()) {
                viewModel.verifyStoredPurchases()
            }
        }
    }

    /**
     * Both OK and ITEM_NOT_OWNED clear the stored purchase, because in either case nothing is left
     * to consume; any other response code throws so the caller's retry and error handling take
     * over.
     */
    private suspend fun consumePurchase(purchaseVerifyState: SchoolExamViewModel.PurchaseVerifyState.Consumable) {
        when (billy.consumeToken(purchaseVerifyState.purchaseInfo.purchaseToken)) {
            BillingClient.BillingResponseCode.OK, BillingClient.BillingResponseCode.ITEM_NOT_OWNED ->
                viewModel.clearPurchase(purchaseVerifyState.purchaseInfo)

            else -> throw Exception("consume failed ${purchaseVerifyState.purchaseInfo}")
        }
    }

    // Lets the parent ViewPager2 swipe only when the web content does not scroll in that direction
    private fun setScrollListener(webView: QandaWebView, parentView: View) {
        // Set up on the first layout only, not on every later one.
        parentView.doOnLayout {
            // No touch listener is attached when there is no ViewPager2 ancestor; otherwise a new
            // Point and the system touch slop are given to PagerScrollTouchListener.
            findViewPager()?.let { parentViewPager ->
                val startPoint = Point()
                val scaledPagingTouchSlop = ViewConfiguration.get(requireContext()).scaledTouchSlop

                webView.setOnTouchListener(
                    PagerScrollTouchListener(this, startPoint, scaledPagingTouchSlop, parentViewPager)
                )
            }
        }
    }

    /**
     * Built on first use in onViewCreated, after a context exists; WebViewErrorHandler receives
     * this client's errors.
     */
    private val webViewClientDelegate by lazy {
        SchoolExamWebViewClient(this, requireContext()).apply { setListener(WebViewErrorHandler(this@SchoolExamWebViewFragment)) }
    }

    companion object
}
