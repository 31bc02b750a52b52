/*
 * Hosts a premium-membership web page in a WebView and carries out the actions the page requests
 * through a JavaScript bridge: buying, restoring or revoking a Google Play subscription, playing
 * videos, sharing a parent link and opening further premium screens. onCreate takes the navigation
 * target from the intent (or a landing default), wires the bridge and WebView clients, then
 * observes the premium status. Each status emission updates the toolbar; on a fresh start it also
 * rebuilds the page URL with logging and experiment parameters and loads it with an auth token,
 * and after recreation it restores the WebView state instead. Billing launches go through
 * purchasePlan, and their outcomes arrive on purchaseStatus, which shows progress, opens the
 * completed screen or reports failure. Child Cancel and Manage screens are launched for a result,
 * so result codes can unwind a stack of these activities.
 */
package com.tortario.premium.web

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.viewModels
import androidx.core.app.TaskStackBuilder
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.tortario.premium.PremiumPurchasePlanContract
import com.tortario.premium.PremiumPurchasePlanDialogFragment
import com.tortario.premium.PremiumPurchaseResultContract
import com.tortario.premium.R
import com.tortario.premium.completed.PremiumPurchaseCompletedActivity
import com.tortario.premium.databinding.ActvPremiumWebBinding
import com.tortario.qanda.baseapp.lifecycle.EventObserver
import com.tortario.qanda.baseapp.log.PremiumFirebaseLogger
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.PremiumPurchaseNavigation
import com.tortario.qanda.baseapp.ui.dialog.SingleCtaButtonDialog
import com.tortario.qanda.baseapp.ui.webview.BaseWebViewActivity
import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient
import com.tortario.qanda.baseapp.ui.webview.QandaWebView
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewAbTestManager
import com.tortario.qanda.baseapp.ui.webview.loadUrlWithAuthAndOptions
import com.tortario.qanda.baseapp.util.AppDeepLink
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.SingleCall
import com.tortario.qanda.baseapp.util.createTaskStack
import com.tortario.qanda.baseapp.util.filter
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.baseapp.util.payment.Billable
import com.tortario.qanda.baseapp.util.payment.Billy
import com.tortario.qanda.baseapp.util.payment.PremiumLaunchBillingFlowListener
import com.tortario.qanda.baseapp.util.payment.PremiumManager
import com.tortario.qanda.baseapp.util.payment.PremiumStatus
import com.tortario.qanda.baseapp.util.payment.PremiumStatusObserver
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.properties.boolExtra
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.account.usecase.GetUserIdUseCase
import com.tortario.qanda.domain.common.model.webview.WebViewExplanationVideo
import com.tortario.qanda.domain.common.model.webview.WebViewVideo
import com.tortario.qanda.domain.membership.model.PremiumProductCodes
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

/**
 * Bound to the premium/paylp app-directory deep link; Hilt generates Hilt_PremiumWebActivity as
 * the superclass, which itself extends BaseWebViewActivity as given in the annotation.
 */
@AppDirDeepLink("premium/paylp")
@AndroidEntryPoint(BaseWebViewActivity::class)
class PremiumWebActivity : Hilt_PremiumWebActivity(),
    PremiumLandingWebViewInterfaceEvent,
    PremiumPurchasePlanContract,
    Billable {

    @Inject
    lateinit var premiumManager: PremiumManager

    @Inject
    lateinit var premiumFirebaseLogger: PremiumFirebaseLogger

    @Inject
    lateinit var authTokenManager: AuthTokenManager

    @Inject
    lateinit var billy: Billy

    @Inject
    lateinit var getUserId: GetUserIdUseCase

    /**
     * Assigned first thing in onCreate; getWebView, the bridge callbacks and both result launchers
     * read it, so none of them may run before onCreate.
     */
    private lateinit var binding: ActvPremiumWebBinding

    /**
     * Supplies the signed-in user (me) used for URL parameters and the share link, and the device
     * id sent with each page load.
     */
    private val viewModel: PremiumWebActivityViewModel by viewModels()

    val isWebViewActivity: Boolean = true

    /**
     * Gives BaseWebViewActivity the WebView from the layout binding.
     */
    override fun getWebView(): WebView {
        return binding.webview
    }

    /**
     * The event argument is ignored; the screen always tries the default back handling first and
     * finishes if that throws.
     */
    override fun closeCurrentWebView(event: PremiumWebCloseCurrentWebView?) {
        try {
            // Calling the superclass skips this class's onBackPressed, which would otherwise hand
            // the press back to the page script once the page has loaded.
            super.onBackPressed()
        } catch (e: Throwable) {
            finish()
        }
    }

    /**
     * Buys the plan the caller chose; the lambda is the callback purchasePlan runs from
     * onBillingFinished.
     */
    override fun onPurchaseRequested(plan: PremiumProductCodes) {
        purchasePlan(plan) {
            premiumFirebaseLogger.logEventWithCreator(
                "pay_fail_popup_view",
                "diff_qanda_account"
            )
            // Its only button closes both the dialog and this screen.
            SingleCtaButtonDialog(this@PremiumWebActivity).apply {
                // The store name fills the format placeholder in the failure message.
                val sku = "Google Play"
                setTitle(R.string.purchase_dialog_membership_paid_from_other_store)
                setMessage(
                    getString(R.string.qanda_premium_purchase_failed_popup_description).format(sku)
                )
                setDefaultOkButton {
                    dismiss()
                    finish()
                }
                show()
            }
        }
    }

    override fun playVideo(webViewVideo: WebViewVideo) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(Uri.parse(webViewVideo.videoUrl), "video/*")
        startActivity(intent)
    }

    /**
     * Opens the in-app explanation video by its id rather than an external player; the "from"
     * extra tags the source as the paywall sample.
     */
    override fun playSolutionVideo(webViewExplanationVideo: WebViewExplanationVideo) {
        val intent = AppNavigatorProvider.videoExplanationNavigator.createVideoExplanationIntent(
            webViewExplanationVideo.videoSolutionId,
            this
        )
        intent.putExtra("from", "paywall_sample")
        startActivity(intent)
    }

    @SuppressLint("StringFormatInvalid")
    override fun restorePremiumMembership() {
        // Passes no plan; with restore set, the listener judges cancellation by whether auto-renew
        // is still off.
        purchasePlan(restore = true) {
            premiumFirebaseLogger.logEventWithCreator(
                "unsub_cancel_fail_popup_view",
                "diff_store_account"
            )
            SingleCtaButtonDialog(this@PremiumWebActivity).apply {
                val sku = "Google Play"
                setTitle(R.string.dialog_restore_purchase_delete_user_membership_title)
                setMessage(getString(R.string.dialog_restore_purchase_delete_user_membership_message_from_qanda_ai, sku))
                setDefaultOkButton {
                    dismiss()
                    finish()
                }
                show()
            }
        }
    }

    /**
     * Asks for confirmation before revoking; the dialog cannot be dismissed by back or an outside
     * tap, so one of its two buttons must be chosen.
     */
    @SuppressLint("StringFormatInvalid")
    override fun revokePremiumMembership() {
        premiumFirebaseLogger.logAction("unsub_popup_view")
        SingleCtaButtonDialog(this).apply {
            setTitle(R.string.dialog_title)
            setMessage(context.getString(R.string.dialog_revoke_membership_message))
            // Keeping the membership only logs the choice and leaves the page as it is.
            setOutsideCancelButton(R.string.dialog_revoke_button_contents) {
                premiumFirebaseLogger.logAction("unsub_popup_remain_click")
            }
            setOkButton(
                getString(R.string.qanda_premium_unsub_popup_unsub_button_title, "Google Play")
            ) {
                premiumFirebaseLogger.logAction("unsub_popup_unsub_click")
                dismiss()
                // Only an auto-renewing subscription is sent to the store; otherwise the user sees
                // a dialog saying the membership belongs to another store, and its OK closes this
                // screen.
                if (premiumManager.isAutoRenewing()) {
                    openHistoryWebView()
                    // Opens the history tab, then the store page for the current product; with no
                    // current product id only the history tab opens.
                    premiumManager.currentProductId?.let { storeRestoreLauncher.launch(it) }
                } else {
                    premiumFirebaseLogger.logEventWithCreator(
                        "unsub_fail_popup_view",
                        "diff_store_account"
                    )
                    SingleCtaButtonDialog(this@PremiumWebActivity).apply {
                        val sku = "Google Play"
                        setTitle(R.string.dialog_revoke_membership_from_other_store_title)
                        setMessage(getString(R.string.dialog_revoke_membership_from_other_store_message, sku))
                        setDefaultOkButton {
                            dismiss()
                            finish()
                        }
                        show()
                    }
                }
            }
            setCancelable(false)
        }.show()
    }

    /**
     * Registered as a property initializer so registration happens during construction, before the
     * activity starts, even though it is declared after the methods that launch it. Whatever the
     * store screen returns, the page is reloaded and the premium status refetched, which re-runs
     * the status observer in onCreate.
     */
    private val storeRestoreLauncher = registerForActivityResult(
        GooglePlayStoreContract()
    ) {
        binding.webview.reload()
        premiumManager.updatePremiumStatus()
    }

    @SuppressLint("StringFormatInvalid")
    override fun registerPremiumMembership() {
        // Trial availability is read from the current status value only to choose which click
        // event is logged.
        val hasFreeTrial = premiumManager.premiumStatus.value is PremiumStatus.NotUsing.FreeTrialAvailable
        premiumFirebaseLogger.logEventName(
            if (hasFreeTrial) "pay_landing_pay_click_trial" else "pay_landing_pay_click_regular"
        )
        // Buys the product codes from the loaded user status; if no status is loaded the plan is
        // null. Unlike the other actions, this dialog's OK only dismisses it and leaves the screen
        // open.
        purchasePlan(premiumManager.userStatus?.membershipProductCodes) {
            // A theme id of 0 makes the builder use the alert dialog theme from the activity's
            // theme.
            MaterialAlertDialogBuilder(this, 0)
                .setTitle("앱에서는 결제를 진행할 수 없습니다.")
                .setMessage("Google Store의 정책으로 인해 \n앱에서는 결제를 진행할 수 없습니다.\n결제 관련 자세한 안내는 고객 센터로 문의 주세요.")
                .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                .show()
        }
    }

    /**
     * Goes straight to the store page without the confirmation dialog of revokePremiumMembership;
     * does nothing when there is no current product id.
     */
    override fun revokePremiumMembershipToStudent() {
        premiumManager.currentProductId?.let { storeRestoreLauncher.launch(it) }
    }

    /**
     * Same flow, log event and dialog as restorePremiumMembership.
     */
    override fun restorePremiumMembershipSubscriptionToStudent() {
        purchasePlan(restore = true) {
            premiumFirebaseLogger.logEventWithCreator(
                "unsub_cancel_fail_popup_view",
                "diff_store_account"
            )
            SingleCtaButtonDialog(this@PremiumWebActivity).apply {
                val sku = "Google Play"
                setTitle(R.string.dialog_restore_purchase_delete_user_membership_title)
                setMessage(
                    getString(R.string.dialog_restore_purchase_delete_user_membership_message_from_qanda_ai, sku)
                )
                setDefaultOkButton {
                    dismiss()
                    finish()
                }
                show()
            }
        }
    }

    override fun shareParentViewLink(shareParentViewLink: PremiumShareParentViewLink) {
        // Builds a short dynamic link that points at the current navigation URL with the user's id
        // appended.
        FirebaseDynamicLinks.getInstance().createDynamicLink().apply {
            setDomainUriPrefix("https://premium-links.example")
            setLink(
                Uri.parse(currentNavigation?.from).buildUpon()
                    .appendQueryParameter(
                        "user_id", viewModel.me.value?.userId.toString()
                    )
                    .build()
            )
            // Tags the link for analytics with source "sharing", medium "dynamic_link" and
            // campaign "qanda_premium_parents".
            setGoogleAnalyticsParameters(
                DynamicLink.GoogleAnalyticsParameters.Builder(
                    "sharing",
                    "dynamic_link",
                    "qanda_premium_parents"
                ).build()
            )
            // Link previews use the image URL sent by the page, with title and description from
            // string resources.
            setSocialMetaTagParameters(
                DynamicLink.SocialMetaTagParameters.Builder()
                    .setImageUrl(Uri.parse(shareParentViewLink.imageUrl))
                    .setTitle(getString(R.string.dynamic_link_social_title))
                    .setDescription(getString(R.string.dynamic_link_social_description))
                    .build()
            )
        }.buildShortDynamicLink().addOnSuccessListener { shortDynamicLink ->
            val url = shortDynamicLink.shortLink.toString()
            // Runs only once the short link is created: the page first receives the URL through
            // onGenerateDynamicLink, placed inside a double-quoted JS string, and then the system
            // share sheet opens.
            QandaWebView.evaluateJs(
                binding.webview, "onGenerateDynamicLink(\"$url\")".trimIndent()
            )
            // The shared text is the social title, the description, a blank line, then the link;
            // trimIndent removes the shared indentation of the raw string.
            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(
                    Intent.EXTRA_TEXT,
                    """
                        ${getString(R.string.dynamic_link_social_title)}
                        ${getString(R.string.dynamic_link_social_description)}
                        
                        $url
                    """.trimIndent()
                )
                type = "text/plain"
            }
            startActivity(Intent.createChooser(sendIntent, getString(R.string.share_title))
            )
        }
    }

    /**
     * Set on the first finished page load and never reset; onBackPressed hands back presses to the
     * page script only once it is true.
     */
    var pageLoaded = false

    @SuppressLint("JavascriptInterface", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.actv_premium_web)
        // The toolbar extra defaults to true; without a toolbar the view is hidden and the title
        // and icon are not set here.
        if (hasAppToolbar) {
            binding.toolbar.setTitle(R.string.activity_premium_landing_toolbar_title)
            binding.toolbar.setNavigationIcon(R.drawable.ic_clear_24)
        } else {
            binding.toolbar.visibility = View.GONE
        }

        // Each time the billing client reports connected, the premium status is refreshed; the
        // collection is cancelled with the lifecycle scope.
        billy.isConnected.filter { it }.onEach {
            premiumManager.updatePremiumStatus()
        }.launchIn(lifecycleScope)

        // A missing or wrongly typed navigation extra falls back to the landing page at the stored
        // web landing URL.
        currentNavigation = (navigation
            ?: PremiumPurchaseNavigation.Premium.Landing(
                localStore.getQandaAiUserWebLandingUrl(),
                false
            ))

        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.webview.apply {
            // Exposes the bridge to page scripts under the name QandaWebView, with this activity
            // passed in twice next to the WebView, as a constructor argument for the
            // implementation.
            addJavascriptInterface(
                PremiumLandingWebViewInterfaceImp(this, this@PremiumWebActivity, this@PremiumWebActivity),
                "QandaWebView"
            )
            setWebChromeClient(object : WebChromeClient() {
                // Returning a small blank bitmap replaces the WebView's default poster for video
                // elements before they play.
                override fun getDefaultVideoPoster(): Bitmap {
                    return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
                }

                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    // The bar is hidden only at exactly 100 and shown for every other value.
                    binding.progressBar.visibility = if (newProgress == 100) View.GONE
                    else View.VISIBLE
                    // The animated setProgress overload exists only from API 24, so older devices
                    // set the value directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        binding.progressBar.setProgress(newProgress, true)
                    } else {
                        binding.progressBar.progress = newProgress
                    }
                }
            })
            webViewClient = object : QandaBaseWebViewClient(this@PremiumWebActivity) {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // isError comes from the base client; the error layout is shown or hidden
                    // after every finished page, and the progress value is reset for the next
                    // load.
                    binding.layoutError.root.visibility = if (isError) View.VISIBLE else View.GONE
                    binding.progressBar.progress = 0
                    this@PremiumWebActivity.pageLoaded = true
                }
            }
            // Clears the WebView cache, disk files included, before the first load, so each launch
            // fetches the page again.
            clearCache(true)
        }
        // Reloads whatever page the WebView holds; a failed loadData later replaces this handler
        // with one that retries that URL.
        binding.layoutError.retryButton.throttleSingleClick {
            binding.webview.reload()
        }

        // Shared by both observers below: the status observer writes it and the purchase observer
        // reads it, so a purchase result sees the auto-renew state from the latest status
        // emission.
        var isAutoRenewOff = false
        // Emissions that arrive while the activity is finishing are dropped.
        premiumManager.premiumStatus.filter { !isFinishing }.observe(
            this, PremiumStatusObserver {
                // Any active membership switches this screen to payment history, replacing the
                // navigation from the intent, and hides the toolbar. The URL is plain
                // concatenation, so the stored landing URL must end with a slash for
                // "premium/manage" to become a path segment.
                if (it is PremiumStatus.Using) {
                    currentNavigation = PremiumPurchaseNavigation.Premium.PaymentHistory(
                        localStore.getQandaAiUserWebLandingUrl() + "premium/manage?is_root=true"
                    )
                    binding.toolbar.visibility = View.GONE
                }

                // Payment history and any other navigation type fall to the empty branch and keep
                // the toolbar as it is.
                when (currentNavigation) {
                    is PremiumPurchaseNavigation.Premium.Landing -> {
                        // Set before the parameter list below reads purchasedFrom, so a landing
                        // page always reports the pay landing as opened_from2.
                        premiumFirebaseLogger.params.purchasedFrom =
                            PremiumFirebaseLogger.PurchasedFrom.PAY_LANDING.value
                        binding.toolbar.setTitle(R.string.activity_premium_landing_toolbar_title)
                        binding.toolbar.setNavigationIcon(R.drawable.ic_clear_24)
                    }
                    is PremiumPurchaseNavigation.Premium.Cancel -> {
                        binding.toolbar.setTitle(R.string.dialog_title)
                        binding.toolbar.setNavigationIcon(R.drawable.ic_back_24)
                    }
                    is PremiumPurchaseNavigation.Premium.Manage -> {
                        binding.toolbar.setTitle(R.string.premium_subscription_manage_toolbar_title)
                        binding.toolbar.setNavigationIcon(R.drawable.ic_clear_24)
                    }
                    is PremiumPurchaseNavigation.Premium.Parents -> {
                        binding.toolbar.setTitle(R.string.premium_subscription_parents_toolbar_title)
                        binding.toolbar.setNavigationIcon(R.drawable.ic_back_24)
                    }
                    else -> {}
                }
                // Taken on each emission, before any purchase completes, so it tells whether a
                // later success is a restore.
                isAutoRenewOff = premiumManager.isAutoRenewOff()

                // Checked on every status emission, so on a fresh start each change of status
                // rebuilds the URL and loads the page again, and after recreation each one
                // restores the saved state.
                if (savedInstanceState == null) {
                    var url = currentNavigation?.from
                    with(premiumFirebaseLogger.params) {
                        // Logging context sent to the page as query parameters; the user id is
                        // converted to text even when null.
                        val params = mutableListOf<Pair<String, Any?>>(
                            "opened_from" to enteredFrom,
                            "opened_from2" to purchasedFrom,
                            "period" to period,
                            "page_num" to pageNum,
                            "user_id" to getUserId().toString(),
                        ).run {
                            // Only these entry points are tied to a search or question, so only
                            // they prepend the request and question ids.
                            if (enteredFrom in listOf(
                                    PremiumFirebaseLogger.EnteredFrom.PLAYER_BANNER.value,
                                    PremiumFirebaseLogger.EnteredFrom.PREMIUM_BANNER.value,
                                    PremiumFirebaseLogger.EnteredFrom.PREMIUM_CVR_PAGE.value,
                                    PremiumFirebaseLogger.EnteredFrom.VIDEO_SOLUTION_REQUEST.value,
                                    PremiumFirebaseLogger.EnteredFrom.SEARCH_RESULT.value,
                                    PremiumFirebaseLogger.EnteredFrom.SEARCH_HISTORY.value,
                                    PremiumFirebaseLogger.EnteredFrom.IMAGE_SOLUTION.value,
                                )) {
                                listOf<Pair<String, Any?>>(
                                    "ocr_search_request_id" to ocrSearchRequestId,
                                    "qbase_question_id" to qBaseQuestionId,
                                    "new_base_id" to newBaseHashId
                                ) + this
                            } else {
                                this
                            }
                        }.filter {
                            it.second != null
                        }
                        val abTestManager = QandaWebViewAbTestManager
                        // Reads the stored web A/B tests and keeps the experiments for the paywall
                        // page, which may be null.
                        val experimentsJson = abTestManager.loadWebViewAbTests()?.payLp
                        // The payment history URL is loaded exactly as built; every other page
                        // gets experiments, logging parameters, profile data and the fixed client
                        // flags added.
                        if (currentNavigation !is PremiumPurchaseNavigation.Premium.PaymentHistory) {
                            url = Uri.parse(url).buildUpon().apply {
                                abTestManager.applyExperimentsToUrl(this, experimentsJson)
                                params.forEach {
                                    this.appendQueryParameter(
                                        it.first, it.second.toString()
                                    )
                                }
                            }.appendQueryParameter(
                                "user_profile_image_url", viewModel.me.value?.profileImageUri
                            ).appendQueryParameter(
                                "user_nickname", viewModel.me.value?.nickname
                            ).appendQueryParameter("student", "true")
                                .appendQueryParameter("client", "aos")
                                .appendQueryParameter(
                                    "user_payment_history_exists", (
                                        premiumManager.purchaseHistory.isNotEmpty()
                                    ).toString()
                                ).build().toString()
                        }
                        // Refreshes the auth token when needed and loads with auth headers; a
                        // failure shows the error view.
                        loadData(url)
                    }
                } else {
                    // Puts back the page history that onSaveInstanceState wrote into the bundle.
                    binding.webview.restoreState(savedInstanceState)
                }

            }
        )
        // Receives each purchase outcome as a one-off event rather than a lasting state.
        premiumManager.purchaseStatus.observe(
            this,
            EventObserver {
                when (it) {
                    PremiumStatus.Loading -> {
                        showProgressDialog(true)
                    }
                    is PremiumStatus.Using -> {
                        dismissProgressDialog()
                        // RESULT_FIRST_USER tells the launching screen that a membership became
                        // active.
                        setResult(RESULT_FIRST_USER)
                        val hasFreeTrial = it == PremiumStatus.Using.FreeTrial
                        premiumFirebaseLogger.logEventName(
                            if (hasFreeTrial) "pay_complete_trial" else "pay_complete_regular"
                        )
                        // Auto-renew being off before success means the subscription was restored:
                        // the page is reloaded and a dialog confirms it, closing the screen on OK.
                        // Otherwise the completed screen opens with the trial flag and this one
                        // finishes at once.
                        if (isAutoRenewOff) {
                            premiumFirebaseLogger.logEventWithCreator(
                                "unsub_cancel_popup_view",
                                null
                            )
                            binding.webview.reload()
                            SingleCtaButtonDialog(this@PremiumWebActivity).apply {
                                setTitle(R.string.dialog_restore_purchase_title)
                                setMessage(
                                    getString(R.string.dialog_restore_purchase_message)
                                )
                                setDefaultOkButton {
                                    dismiss()
                                    finish()
                                }
                                show()
                            }
                        } else {
                            PremiumPurchaseCompletedActivity.createIntent(
                                this,
                                hasFreeTrial
                            ).let { intent ->
                                startActivity(intent)
                            }
                            finish()
                        }
                    }
                    else -> {
                        // Every other outcome is treated as a failure: a toast, RESULT_CANCELED
                        // and the screen closes.
                        dismissProgressDialog()
                        showToast(this, R.string.error_payment_failure)
                        setResult(RESULT_CANCELED)
                        finish()
                    }
                }
            }
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the WebView history for the restoreState call in the status observer.
        binding.webview.saveState(outState)
    }

    private fun openHistoryWebView() {
        // Opens the app's home history tab through an app deep link.
        openDeepLink("qanda://home/history")
    }

    /**
     * Opens a new instance of this activity for the parents page, with the toolbar; it is not
     * launched for a result, so its result codes never reach purchaseResultLauncher here.
     */
    override fun openRequestParentView(redirect: PremiumRedirect) {
        PremiumPurchaseNavigation.Premium.Parents(redirect.url).also {
            startActivity(
                createIntent(
                    this,
                    it,
                    true
                )
            )
        }
    }

    /**
     * Launched for a result so that codes 2 and 3 from the cancel screen unwind or close this one.
     */
    override fun openMembershipRevokeView(redirect: PremiumRedirect) {
        purchaseResultLauncher.launch(
            PremiumPurchaseNavigation.Premium.Cancel(redirect.url)
        )
    }

    /**
     * Also launched for a result, with the same handling as the cancel screen.
     */
    override fun openMembershipManageView(redirect: PremiumRedirect) {
        purchaseResultLauncher.launch(
            PremiumPurchaseNavigation.Premium.Manage(
                redirect.url
            )
        )
    }

    /**
     * Result codes from child premium screens. 2 is what cancelRevokePremiumMembership sets, so a chain of
     * these activities unwinds: each non-landing screen passes 2 up and closes, and the landing
     * screen stops there and scrolls its page to the top. 3 closes this screen without setting a
     * result.
     */
    private val purchaseResultLauncher = registerForActivityResult(
        PremiumPurchaseResultContract()
    ) { result ->
        when (result) {
            2 -> {
                if (currentNavigation is PremiumPurchaseNavigation.Premium.Landing) {
                    QandaWebView.evaluateJs(binding.webview, "onScrollToTop()")
                } else {
                    setResult(result)
                    finish()
                }
            }
            3 -> {
                finish()
            }
        }
    }

    /**
     * Set in onCreate and replaced by payment history once the membership is active; it picks the
     * toolbar, the URL parameters, the back behaviour and how child results are handled.
     */
    var currentNavigation: PremiumPurchaseNavigation? = null

    /**
     * Read once on first access; a missing extra or one of another type gives null.
     */
    private val navigation: PremiumPurchaseNavigation? by lazy { intent.getSerializableExtra("navigation") as? PremiumPurchaseNavigation }

    /**
     * Defaults to true when the intent has no such extra.
     */
    private val hasAppToolbar: Boolean by boolExtra(true)

    /**
     * Logs a back event per navigation type, with the landing page logging differently for members
     * and non-members, before deciding where the press goes.
     */
    override fun onBackPressed() {
        when (currentNavigation) {
            is PremiumPurchaseNavigation.Premium.Landing -> {
                if (premiumManager.premiumStatus.value is PremiumStatus.Using) {
                    premiumFirebaseLogger.logAction("pay_landing_back_click")
                } else {
                    premiumFirebaseLogger.logAction("premium_page_back_click")
                }
            }
            is PremiumPurchaseNavigation.Premium.Cancel -> {
                premiumFirebaseLogger.logAction("unsub_page_back_click")
            }
            is PremiumPurchaseNavigation.Premium.Manage -> {
                premiumFirebaseLogger.logAction("manage_page_back_click")
            }
            else -> {}
        }

        // Payment history walks the WebView's own history; a loaded page of any other type leaves
        // the decision to its script's onBackPressed; before the first load the default back
        // handling applies.
        if (currentNavigation is PremiumPurchaseNavigation.Premium.PaymentHistory) {
            if (binding.webview.canGoBack()) {
                binding.webview.goBack()
            } else {
                super.onBackPressed()
            }
        } else if (pageLoaded) {
            QandaWebView.evaluateJs(binding.webview, "onBackPressed()")
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Back request from the page: payment history closes the screen at once, other pages go back
     * in WebView history first and use the default back handling when none is left.
     */
    override fun goBack() {
        if (currentNavigation is PremiumPurchaseNavigation.Premium.PaymentHistory) {
            finish()
        } else {
            if (binding.webview.canGoBack()) {
                binding.webview.goBack()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun cancelRevokePremiumMembership() {
        setResult(2)
        finish()
    }

    /**
     * Throws if the user status is not loaded yet; otherwise opens the plan dialog with the
     * current trial availability.
     */
    override fun registerGroupPurchase() {
        val userStatus = requireNotNull(premiumManager.userStatus)
        val hasFreeTrial = premiumManager.premiumStatus.value is PremiumStatus.NotUsing.FreeTrialAvailable
        PremiumPurchasePlanDialogFragment.newInstance(userStatus, hasFreeTrial)
            .showDialog(supportFragmentManager)
    }

    /**
     * Shared by every purchase and restore path, so their billing launches all pass through the
     * same throttledCall.
     */
    private val purchaseCall = SingleCall()

    /**
     * plan is null for restores and when no user status is loaded; restore only changes how the
     * listener reports cancellation.
     */
    private fun purchasePlan(
        plan: PremiumProductCodes? = null,
        restore: Boolean = false,
        onAccountMismatch: () -> Unit
    ) {
        purchaseCall.throttledCall {
            premiumManager.launchBillingFlow(this, plan, null, object : PremiumLaunchBillingFlowListener {
                override fun onBillingStarted() {}
                // A billing error only shows a toast; the screen stays open.
                override fun onError(err: Throwable) = showToast(this@PremiumWebActivity, R.string.error_payment_failure)
                // A restore counts as wanted while auto-renew is off, a purchase while none is held.
                override fun isUserCancelled() = if (restore) premiumManager.isAutoRenewOff() else premiumManager.hasPurchase().not()
                override fun onSuccess() {}
                // Runs the caller's callback each time the billing flow reports that it finished.
                override fun onBillingFinished() = onAccountMismatch()
            })
        }
    }

    private fun loadData(url: String?) {
        lifecycleScope.launchCoroutine {
            // A failed load shows the error view, whose retry loads the same url again.
            runCatching { refreshLoadUrl(this@PremiumWebActivity, url) }
                .onFailure {
                    binding.layoutError.root.visibility = View.VISIBLE
                    binding.layoutError.retryButton.throttleSingleClick {
                        binding.layoutError.root.visibility = View.GONE
                        loadData(url)
                    }
                }
        }
    }

    /**
     * Refreshes the token on the IO dispatcher only when it is close to expiring, then loads the
     * page with the access token and the device id header; a null URL still refreshes the token
     * but loads nothing. Exceptions reach the runCatching in loadData.
     */
    private suspend fun refreshLoadUrl(activity: PremiumWebActivity, url: String?) {
        if (activity.authTokenManager.isTokenExpiring()) {
            withContext(Dispatchers.IO) {
                activity.authTokenManager.refreshToken()
            }
        }
        url?.let {
            // Read after any refresh has finished, so the load carries the new token.
            val accessToken = activity.authTokenManager.getAccessToken()
            val deviceId = activity.viewModel.deviceInfoRepository.getDeviceId()
            activity.binding.webview.loadUrlWithAuthAndOptions(
                it,
                accessToken,
                "X-Android-DeviceID" to deviceId
            )
        }
    }

    companion object {

        /**
         * Builds an intent for this activity; the navigation is stored as a Serializable extra,
         * which is how the navigation property reads it back.
         */
        fun createIntent(context: Context, navigation: PremiumPurchaseNavigation, hasAppToolbar: Boolean): Intent {
            return Intent(context, PremiumWebActivity::class.java).apply {
                putExtra(
                    "navigation", navigation
                )
                putExtra(
                    "hasAppToolbar", hasAppToolbar
                )
            }
        }

    }

    /**
     * Builds the back stack used when the premium/paylp deep link is opened from a notification.
     */
    object DeepLinkTaskBuilder {

        @AppDeepLink("premium/paylp")
        @JvmStatic
        fun intentFromNotification(context: Context): TaskStackBuilder {
            // The stack is the main screen on its history page with the premium landing above it,
            // so back from the landing returns to history instead of leaving the app.
            return context.createTaskStack(
                LocalStore(context).let {
                    arrayOf(
                        AppNavigatorProvider.appNavigator.createMainIntent(context).apply {
                            putExtra("page", "history")
                        },
                        AppNavigatorProvider.premiumNavigator.createPremiumPurchaseIntent(
                            context,
                            PremiumPurchaseNavigation.Premium.Landing(
                                it.getQandaAiUserWebLandingUrl(),
                                false,
                            )
                        )
                    )
                }
            )
        }

    }

}
