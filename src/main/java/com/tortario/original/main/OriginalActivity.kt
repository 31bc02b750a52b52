package com.tortario.original.main

import android.app.Application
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
import com.tortario.qanda.baseapp.util.AppDeepLink
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.WebDeepLink
import com.tortario.qanda.baseapp.util.payment.InAppHelper
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.setting.help.HelpActivity
import content.OriginalAdapter
import content.OriginalContentContract
import databinding.ActivityOriginalBinding
import deeplink.DeepLinkTask
import dialog.MessageDialog
import event.EventObserver
import javax.inject.Inject
import logging.Logger
import app.events.NavigatorProvider
import resources.R
import statusbar.StatusBarUtils
import tracking.FirebaseTracker
import userinfo.UserInfoProvider
import util.DeepLinkTaskUtils
import util.ToastUtils

@AppDirDeepLink
class OriginalActivity : Hilt_OriginalActivity<ActivityOriginalBinding, OriginalViewModel>() {
    companion object

    object DeepLinkTaskBuilder {
        @JvmStatic
        @AppDeepLink
        @WebDeepLink
        fun handleDeepLink(context: Context, bundle: Bundle?): DeepLinkTask {
            val local = LocalStore(context)
            // Login is checked first, so a logged-out user always gets the home task and the user
            // check is never reached.
            if (!local.isLoggedIn) return buildHomeTask(context)
            // This task stacks the main screen under this activity, so pressing back from here
            // lands on the main screen.
            if (!local.isUserCheckRequired) return buildNoPopupTask(context)

            val userInfoProvider = UserInfoProvider(context.applicationContext as Application)
            return when {
                // A logged-in guest is routed home like a logged-out user. A null current user
                // falls through to the default task.
                userInfoProvider.currentUser?.isGuest == true -> buildHomeTask(context)
                else -> buildDefaultTask(context)
            }
        }

        fun buildDefaultTask(context: Context): DeepLinkTask =
            DeepLinkTaskUtils.createTask(
                context,
                NavigatorProvider.getNavigator().getLaunchIntent(context, true)
            )

        fun buildHomeTask(context: Context): DeepLinkTask =
            DeepLinkTaskUtils.createTask(
                context,
                NavigatorProvider.getNavigator().getStartIntent(context)
            )

        fun buildNoPopupTask(context: Context): DeepLinkTask =
            DeepLinkTaskUtils.createTask(
                context,
                NavigatorProvider.getNavigator().getMainIntent(context, "no_popup"),
                Intent(context, OriginalActivity::class.java)
            )
    }

    override val layoutResId: Int
        get() = R.layout.activity_original
    override val viewModel: OriginalViewModel by viewModels()
    private val purchaseViewModel: OriginalPurchaseViewModel by viewModels()

    private lateinit var inAppHelper: InAppHelper
    private val originalAdapter by lazy { OriginalAdapter() }
    private val purchasesUpdatedListener by lazy {
        PurchasesUpdatedListener { billingResult, _ ->
            BillingUtils.handleBillingResult(billingResult)
        }
    }

    /**
     * The list is reloaded only when the contract reports a purchase, so the purchased state shows
     * on return.
     */
    private val originalContentLauncher = registerForActivityResult(OriginalContentContract()) { isPurchased ->
        if (isPurchased) viewModel.requestOriginalContent()
    }

    @Inject
    lateinit var firebaseTracker: FirebaseTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observers are registered before any purchase query starts, so verification and consume
        // results are always observed.
        setupRecyclerView(binding = binding)
        observeViewModel()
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
                // Logs only when scrolling stops, which gives one event per scroll gesture.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val position = (recyclerView.layoutManager as? LinearLayoutManager)?.q2()
                    if (position == null || position != -1) {
                        firebaseTracker.logEvent("scroll", Pair("last_visible_Item_position", position.toString()))
                    }
                }
            }
        })
    }

    private fun setupToolbar(binding: ActivityOriginalBinding) {
        setSupportActionBar(binding.toolbarLayout.toolbar)
        supportActionBar?.x(false)
        binding.toolbarLayout.title.text = "QANDA ORIGINAL"
        binding.toolbarLayout.toolbar.setNavigationOnClickListener {
            firebaseTracker.logEvent("click", Pair("type", "original_mainpage_back"))
            finish()
        }
    }

    private fun observeViewModel() {
        with(viewModel) {
            requestOriginalContent()
            contents.observe(this@OriginalActivity, originalAdapter::submitList)
            selectedContent.observe(this@OriginalActivity) { content ->
                firebaseTracker.logEvent(
                    "click",
                    Pair("type", "original_mainpage_creator"),
                    Pair("series_id", content.id)
                )
                if (content.isPurchased) {
                    openPurchasedContent()
                } else {
                    originalContentLauncher.launch(content.id)
                }
            }
            typeformLink.observe(this@OriginalActivity) { link ->
                try {
                    // ACTION_VIEW can fail when no app handles the link. The error is logged and
                    // the screen stays open.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link.url)))
                } catch (e: Exception) {
                    Logger.error(e)
                }
            }
        }
        purchaseViewModel.loadingLiveData.observe(this) {
            if (it) showLoading() else hideLoading()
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
                    // Main and help are started as one stack, so backing out of help returns to
                    // the main screen.
                    this@OriginalActivity.startActivities(
                        arrayOf(
                            NavigatorProvider.getNavigator().getMainIntent(this@OriginalActivity, "no_popup"),
                            HelpActivity.createIntent(this@OriginalActivity)
                        )
                    )
                    purchaseViewModel.onPaymentErrorConfirmed()
                }
                // The button is the only way to close this dialog, so onPaymentErrorConfirmed runs
                // whenever the dialog goes away.
                setCanceledOnTouchOutside(false)
                setCancelable(false)
                show()
            }
        }
    }

    // Purchases still held by the billing client are processed again once setup finishes.
    private fun checkGoogleInAppPurchase() {
        inAppHelper = InAppHelper.Builder()
            .setContext(this)
            .setLifecycle(lifecycle)
            .setPurchasesUpdatedListener(purchasesUpdatedListener)
            .setGooglePayment(localStore.isLoggedIn)
            .setSetUpFinishedListener { billingResult ->
                BillingUtils.handleBillingResult(billingResult) {
                    // Each purchase the client still holds goes through SKU lookup and server
                    // verification again. A null query result skips this step.
                    inAppHelper.queryPurchases("inapp")?.forEach { purchase ->
                        getSkuDetail(purchase)
                    }
                }
            }
            .build()
    }

    private fun checkPurchaseIfNeeded() {
        // inAppHelper is only initialized here. consumePurchase and getSkuDetail need it, so they
        // rely on an access token having been present at startup.
        if (!localStore.accessToken.isNullOrEmpty()) {
            checkGoogleInAppPurchase()
        }
    }

    /**
     * Loading is hidden on both paths. The auth token is cleared only after a successful consume.
     */
    private fun consumePurchase(purchase: Purchase) {
        showLoading()
        inAppHelper.consumePurchase(
            purchase,
            {
                purchaseViewModel.clearAuthToken()
                hideLoading()
            },
            {
                hideLoading()
                ToastUtils.showToast(this, R.string.original_consume_failed)
            }
        )
    }

    private fun getSkuDetail(purchase: Purchase) {
        inAppHelper.querySkuDetails(
            purchase.sku,
            "inapp",
            { skuDetails ->
                val purchaseInfo = BillingUtils.createPurchaseRequest(
                    skuDetails,
                    purchase,
                    requireNotNull(localStore.accessToken)
                )

                purchaseViewModel.requestVerification(purchaseInfo, purchase)
            },
            {
                Logger.log(getString(R.string.original_sku_detail_failed))
            }
        )
    }
}
