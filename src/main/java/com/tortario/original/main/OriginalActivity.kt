/*
 * Shows a list of original series content, logs scrolling and clicks, and opens a selected series
 * through an activity-result contract that reloads the list when it reports a purchase. A nested
 * builder picks the back stack for deep links from local sign-in state and flags. onCreate sets up
 * the list, observes the content view model, and subscribes to purchase results and errors before
 * it may start the billing check. Purchases held by the billing client then go through
 * product-detail lookup, server verification in the purchase view model, and finally consumption.
 * A payment error shows a blocking dialog that leads to the help screen.
 */
package com.tortario.original.main

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import billing.BillingUtils
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.tortario.original.purchase.OriginalPurchaseViewModel
import com.tortario.qanda.baseapp.lifecycle.EventObserver
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseMVVMActivity
import com.tortario.qanda.baseapp.util.AppDeepLink
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.WebDeepLink
import com.tortario.qanda.baseapp.util.createTaskStack
import com.tortario.qanda.baseapp.util.payment.InAppHelper
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.setting.help.HelpActivity
import content.OriginalAdapter
import content.OriginalContentContract
import androidx.core.app.TaskStackBuilder
import com.tortario.original.R
import com.tortario.original.databinding.ActivityOriginalBinding
import com.tortario.qanda.log.tracker.FirebaseTracker
import dagger.hilt.android.AndroidEntryPoint
import dialog.MessageDialog
import javax.inject.Inject
import logging.Logger
import statusbar.StatusBarUtils
import util.showToast

@AndroidEntryPoint(BaseMVVMActivity::class)
@AppDirDeepLink
class OriginalActivity : Hilt_OriginalActivity<ActivityOriginalBinding, OriginalViewModel>() {
    companion object

    /**
     * Picks one of three task stacks for a deep link, and the bundle is never read. Checks run in
     * order: signed out leads to home, and signed in without "is_user_check_required" leads to
     * main with this screen on top. With that flag set, guests go home and everyone else goes to
     * main only.
     */
    object DeepLinkTaskBuilder {
        @JvmStatic
        @AppDeepLink
        @WebDeepLink
        fun handleDeepLink(context: Context, bundle: Bundle?): TaskStackBuilder {
            val local = LocalStore(context)
            if (!local.isSignedIn()) return buildHomeTask(context)
            if (!local.getFlag("is_user_check_required")) return buildNoPopupTask(context)

            return when {
                // A logged-in guest is routed home like a logged-out user.
                local.getFlag("is_guest") -> buildHomeTask(context)
                else -> buildDefaultTask(context)
            }
        }

        /**
         * A stack with only the main screen, so this activity is not opened on this path.
         */
        fun buildDefaultTask(context: Context): TaskStackBuilder =
            context.createTaskStack(arrayOf(
                AppNavigatorProvider.appNavigator.createMainIntent(context)
            ))

        fun buildHomeTask(context: Context): TaskStackBuilder =
            context.createTaskStack(arrayOf(
                AppNavigatorProvider.appNavigator.createHomeIntent(context)
            ))

        /**
         * Two entries with main underneath and this activity on top, so Back from here returns to
         * main.
         */
        fun buildNoPopupTask(context: Context): TaskStackBuilder =
            context.createTaskStack(arrayOf(
                AppNavigatorProvider.appNavigator.createMainIntent(context),
                Intent(context, OriginalActivity::class.java)
            ))
    }

    override val layoutResId: Int
        get() = R.layout.activity_original
    override val viewModel: OriginalViewModel by viewModels()
    private val purchaseViewModel: OriginalPurchaseViewModel by viewModels()

    private lateinit var inAppHelper: InAppHelper
    private val originalAdapter by lazy { OriginalAdapter() }
    /**
     * Created only when the billing helper is built. It passes just the result code to
     * BillingUtils and ignores the purchase list, so purchases are picked up only by the query in
     * checkGoogleInAppPurchase.
     */
    private val purchasesUpdatedListener by lazy {
        PurchasesUpdatedListener { billingResult, _ ->
            BillingUtils.handleBillingResult(billingResult)
        }
    }

    /**
     * Registered as a property initializer, so registration happens before the activity starts, as
     * the result API requires. A true result reloads the content so the purchased state shows up
     * in the list.
     */
    private val originalContentLauncher = registerForActivityResult(OriginalContentContract()) { isPurchased ->
        if (isPurchased) viewModel.requestOriginalContent()
    }

    @Inject
    lateinit var firebaseTracker: FirebaseTracker

    @Inject
    lateinit var authTokenManager: AuthTokenManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupRecyclerView(binding = binding)
        observeViewModel()
        // Purchase observers are attached before checkPurchaseIfNeeded, so verification results
        // from pending purchases reach consumePurchase.
        setOriginalPurchaseViewModel()
        checkPurchaseIfNeeded()
    }

    private fun setupRecyclerView(binding: ActivityOriginalBinding) {
        setupToolbar(binding = binding)

        StatusBarUtils.apply(this, window, R.color.original_status_bar)

        binding.recyclerView.adapter = originalAdapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Logs once each time scrolling comes to rest, not on every frame. For example,
                // resting with item 7 as the last one on screen logs "7".
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The safe cast gives null for any other layout manager.
                    // findLastVisibleItemPosition returns -1 when no item is visible.
                    val position = (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()
                    if (position == null || position != -1) {
                        firebaseTracker.logEventPairs("scroll", Pair("last_visible_Item_position", position.toString()))
                    }
                }
            }
        })
    }

    private fun setupToolbar(binding: ActivityOriginalBinding) {
        setSupportActionBar(binding.toolbarLayout.toolbar)
        // The title goes into the custom title view, so the action bar's own title is hidden.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.toolbarLayout.title.text = "QANDA ORIGINAL"
        binding.toolbarLayout.toolbar.setNavigationOnClickListener {
            firebaseTracker.logEventPairs("click", Pair("type", "original_mainpage_back"))
            finish()
        }
    }

    private fun observeViewModel() {
        with(viewModel) {
            // Content is requested before the observers attach. LiveData hands its latest value to
            // a new observer once it is active, so an early response still reaches the adapter.
            requestOriginalContent()
            contents.observe(this@OriginalActivity, originalAdapter::submitList)
            selected.observe(this@OriginalActivity) { content ->
                firebaseTracker.logEventPairs(
                    "click",
                    Pair("type", "original_mainpage_creator"),
                    Pair("series_id", content.id)
                )
                if (content.purchased) {
                    originalContentLauncher.launch(content.id)
                } else {
                    originalContentLauncher.launch(content.id)
                }
            }
            typeform.observe(this@OriginalActivity) { link ->
                try {
                    // Opens the link in any app that handles ACTION_VIEW. If no app handles it,
                    // startActivity throws and the error is only logged.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link.url)))
                } catch (e: Exception) {
                    Logger.error(e)
                }
            }
        }
        // The progress dialog follows the purchase view model's loading flag.
        purchaseViewModel.loading.observe(this) {
            if (it) showProgressDialog(false) else dismissProgressDialog()
        }
    }

    private fun setOriginalPurchaseViewModel() {
        purchaseViewModel.purchaseResultLiveData.observe(this, EventObserver { purchase ->
            consumePurchase(purchase = purchase)
        })

        purchaseViewModel.paymentErrorLiveData.observe(this) {
            MessageDialog(this).apply {
                setMessage(getString(R.string.original_payment_error_message))
                setPositiveButton(getString(R.string.original_payment_error_button)) {
                    dismiss()
                    // Starts main and help together with help on top, so Back from help lands on
                    // main.
                    this@OriginalActivity.startActivities(
                        arrayOf(
                            AppNavigatorProvider.appNavigator.createMainIntent(this@OriginalActivity),
                            HelpActivity.createIntent(this@OriginalActivity, null)
                        )
                    )
                    purchaseViewModel.onPaymentErrorHandled()
                }
                // The button is the only way to close this dialog, so onPaymentErrorHandled runs
                // whenever the dialog goes away.
                setCanceledOnTouchOutside(false)
                setCancelable(false)
                show()
            }
        }
    }

    // Purchases still held by the billing client are processed again once setup finishes.
    private fun checkGoogleInAppPurchase() {
        // Built only when an access token exists. The set-up listener runs the purchase query only
        // after BillingUtils accepts the set-up result.
        inAppHelper = InAppHelper.Builder()
            .setContext(this)
            .setLifecycle(lifecycle)
            .setPurchasesUpdatedListener(purchasesUpdatedListener)
            .setGooglePayment(localStore.isSignedIn())
            .setSetUpFinishedListener { billingResult ->
                BillingUtils.handleBillingResult(billingResult) {
                    // Asks for "inapp" purchases, skips a null list, and sends each purchase on
                    // for product-detail lookup and verification.
                    inAppHelper.getPurchases("inapp") { it?.forEach { purchase ->
                        getSkuDetail(purchase)
                    } }
                }
            }
            .build()
    }

    private fun checkPurchaseIfNeeded() {
        // A null or empty token skips the billing check entirely, and inAppHelper then stays
        // unassigned.
        if (!authTokenManager.getAccessToken().isNullOrEmpty()) {
            checkGoogleInAppPurchase()
        }
    }

    private fun consumePurchase(purchase: Purchase) {
        showProgressDialog(false)
        // The progress dialog shown first is dismissed in both callbacks. On success the view
        // model clears the auth token, and on failure a toast is shown.
        inAppHelper.consumePurchase(
            purchase,
            {
                purchaseViewModel.clearAuthToken()
                dismissProgressDialog()
            },
            {
                dismissProgressDialog()
                showToast(this, R.string.original_consume_failed)
            }
        )
    }

    private fun getSkuDetail(purchase: Purchase) {
        // Only the purchase's first product id is looked up. The access token must still be
        // non-null when details arrive, because requireNotNull throws otherwise.
        inAppHelper.querySkuDetails(
            purchase.products.first(),
            "inapp",
            { skuDetails ->
                val purchaseInfo = BillingUtils.createPurchaseRequest(
                    skuDetails,
                    purchase,
                    requireNotNull(authTokenManager.getAccessToken())
                )

                purchaseViewModel.requestVerification(purchaseInfo, purchase)
            },
            {
                // A failed lookup is only logged, so that purchase stays unverified and unconsumed
                // until the next check.
                Logger.log(getString(R.string.original_sku_detail_failed))
            }
        )
    }
}
