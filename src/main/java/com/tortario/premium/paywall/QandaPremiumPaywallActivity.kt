/*
 * Shows the premium paywall screen: a native header with rotating review bubbles and an
 * auto-scrolling memoji strip, a web landing page in a WebView, and a footer CTA that starts a
 * purchase. The premium-status observer in onCreate drives most of the work: while the user isn't
 * subscribed it builds the paywall URL from logger params, A/B test texts and product data, loads
 * it, and sets up the header. The page calls back into this activity through the JavaScript
 * interface, since the activity implements the landing event contract. Purchases from the CTA,
 * plan selection, restore and register all go through purchasePlan, and the premium status event
 * then ends the screen on success or failure.
 */
package com.tortario.premium.paywall

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.view.ViewPropertyAnimator
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.TaskStackBuilder
import androidx.core.os.bundleOf
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.lifecycleScope
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.tortario.premium.QandaPremiumPurchasePlanContract
import com.tortario.premium.QandaPremiumPurchasePlanDialogFragment
import com.tortario.premium.QandaPremiumPurchaseResultContract
import com.tortario.premium.R
import com.tortario.premium.completed.QandaPremiumPurchaseCompletedActivity
import com.tortario.premium.completed.pages.QandaPremiumOnBoardingCoinInfoDialogFragment
import com.tortario.premium.completed.pages.QandaPremiumOnBoardingCoinInfoDialogFragmentContract
import com.tortario.premium.databinding.ActvQandaPremiumPaywallBinding
import com.tortario.premium.web.QandaParentPaymentActivity
import com.tortario.premium.web.QandaPremiumLandingWebViewInterfaceEvent
import com.tortario.premium.web.QandaPremiumLandingWebViewInterfaceImp
import com.tortario.premium.web.QandaPremiumRedirect
import com.tortario.premium.web.QandaPremiumShareParentViewLink
import com.tortario.premium.web.QandaPremiumWebActivity
import com.tortario.premium.web.QandaPremiumWebCloseCurrentWebView
import com.tortario.qanda.baseapp.lifecycle.EventObserver
import com.tortario.qanda.baseapp.log.QandaPairingFirebaseLogger
import com.tortario.qanda.baseapp.log.QandaPremiumFirebaseLogger
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.QandaPremiumPurchaseNavigation
import com.tortario.qanda.baseapp.ui.SimpleDataBindingRecyclerViewAdapter
import com.tortario.qanda.baseapp.ui.dialog.SingleCtaButtonDialog
import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewAbTestManager
import com.tortario.qanda.baseapp.util.AbTestUtil
import com.tortario.qanda.baseapp.util.AppDeepLink
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.PreventMultipleCall
import com.tortario.qanda.baseapp.util.RemoteTextAttributes
import com.tortario.qanda.baseapp.util.createTaskStackBuilder
import com.tortario.qanda.baseapp.util.deeplinkProcess
import com.tortario.qanda.baseapp.util.payment.Billable
import com.tortario.qanda.baseapp.util.payment.Billy
import com.tortario.qanda.baseapp.util.payment.PlayStoreUriUtil
import com.tortario.qanda.baseapp.util.payment.QandaPremiumManager
import com.tortario.qanda.baseapp.util.payment.QandaPremiumStatus
import com.tortario.qanda.baseapp.util.payment.QandaPremiumStatusObserver
import com.tortario.qanda.baseapp.util.putPairExtra
import com.tortario.qanda.baseapp.util.setLightStatusBar
import com.tortario.qanda.baseapp.util.setRoundCorner
import com.tortario.qanda.baseapp.util.setTranslucentStatusBar
import com.tortario.qanda.baseapp.util.toBackStackIntent
import com.tortario.qanda.baseapp.util.updateFromAB
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.properties.longExtra
import com.tortario.qanda.core.view.setOnCoroutineClickListener
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.common.util.ktxSerializationJson
import com.tortario.qanda.domain.common.model.webview.WebViewExplanationVideo
import com.tortario.qanda.domain.common.model.webview.WebViewVideo
import com.tortario.qanda.domain.membership.model.QandaPremiumMembershipProductCodes
import com.tortario.qanda.log.tracker.Tracker
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import timber.log.Timber
import java.text.NumberFormat
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.roundToInt

@AndroidEntryPoint
@AppDirDeepLink
class QandaPremiumPaywallActivity :
  Hilt_QandaPremiumPaywallActivity<ActvQandaPremiumPaywallBinding, QandaPremiumPaywallActivityViewModel>(),
  QandaPremiumLandingWebViewInterfaceEvent,
  QandaPremiumPurchasePlanContract,
  QandaPremiumOnBoardingCoinInfoDialogFragmentContract,
  Billable {

  /**
   * Always true for this screen.
   */
  override val enabled: Boolean = true
  override val layoutId: Int = R.layout.actv_qanda_premium_paywall

  /**
   * Shared with the layout through binding.vm; its me value supplies the user id, nickname and
   * profile image for the share link and the paywall URL.
   */
  override val viewModel: QandaPremiumPaywallActivityViewModel by viewModels()

  @Inject
  override lateinit var authTokenManager: AuthTokenManager

  @Inject
  lateinit var qandaPremiumManager: QandaPremiumManager

  @Inject
  lateinit var mixpanelTracker: Tracker

  @Inject
  lateinit var qandaPremiumFirebaseLogger: QandaPremiumFirebaseLogger

  @Inject
  lateinit var json: Json

  @Inject
  lateinit var billy: Billy

  /**
   * Read from the launching intent; onCreate treats -1 as no source content and only then skips
   * copying it to the logger params.
   */
  private val fromContentId: Long by longExtra()

  /**
   * Filled with six entries by the premium-status observer; bindBubble picks a random one from it
   * when the header is set up and each time the memoji strip stops scrolling.
   */
  var bubbles: List<BubbleData> = emptyList()

  /**
   * Non-null only while an auto-scroll coroutine is running, so startMemojiAutoScrolling can
   * refuse to launch a second one.
   */
  private var memojiScrollJob: Job? = null

  /**
   * Whatever the manage or cancel flow returns, the paywall closes when it comes back.
   */
  private val purchaseResultLauncher = registerForActivityResult(QandaPremiumPurchaseResultContract()) {
    finish()
  }

  /**
   * One instance per activity, shared by every purchase path through purchasePlan.
   */
  private val preventMultipleCall = PreventMultipleCall()

  /**
   * Fails with an exception if the manager hasn't loaded the user status yet; the trial flag is
   * read from the current premium status at call time.
   */
  override fun onOpenPurchasePlan() {
    val userStatus = requireNotNull(qandaPremiumManager.userStatus)
    val isTrialAvailable = qandaPremiumManager.premiumStatus.value is QandaPremiumStatus.NotUsing.FreeTrialAvailable
    QandaPremiumPurchasePlanDialogFragment.newInstance(isTrialAvailable, userStatus).show(supportFragmentManager)
  }

  /**
   * Builds a short dynamic link to the premium web URL tagged with the current user id and sharing
   * analytics parameters, then opens a system share chooser with that link as plain text once
   * Firebase returns it. The link's preview image comes from the page's request.
   */
  override fun onShareParentViewLink(link: QandaPremiumShareParentViewLink) {
    FirebaseDynamicLinks.getInstance().createDynamicLink()
      .setDomainUriPrefix("https://share.example")
      .setLink(
        Uri.parse(localStore.qandaPremiumWebUrl).buildUpon()
          .appendQueryParameter("user_id", viewModel.me.value?.id.toString())
          .build()
      )
      .setGoogleAnalyticsParameters(
        DynamicLink.GoogleAnalyticsParameters.Builder()
          .setSource("sharing")
          .setMedium("dynamic_link")
          .setCampaign("qanda_premium_parents")
          .build()
      )
      .setSocialMetaTagParameters(
        DynamicLink.SocialMetaTagParameters.Builder()
          .setImageUrl(Uri.parse(link.imageUrl))
          .setTitle(getString(2131953496))
          .setDescription(getString(2131952063))
          .build()
      )
      .buildShortDynamicLink()
      .addOnSuccessListener { shortDynamicLink ->
        val shareIntent = Intent(Intent.ACTION_SEND)
          .setType("text/plain")
          .putExtra(Intent.EXTRA_TEXT, shortDynamicLink.shortLink.toString())
        // A null chooser title lets the system pick its default heading.
        startActivity(Intent.createChooser(shareIntent, null))
      }
  }

  /**
   * Opens the app's video player for the requested solution video and marks the source as the
   * paywall sample.
   */
  override fun onPlaySolutionVideo(video: WebViewExplanationVideo) {
    startActivity(
      AppNavigatorProvider.getVideoNavigator().getIntent(this, video.videoId).apply {
        putExtra("from", "paywall_sample")
      }
    )
  }

  /**
   * Treated as a normal back press; if back handling throws, the activity is finished directly
   * instead.
   */
  override fun onCloseCurrentWebview(view: QandaPremiumWebCloseCurrentWebView) {
    try {
      onBackPressed()
    } catch (e: Throwable) {
      finish()
    }
  }

  override fun onOpenRequestParentView(redirect: QandaPremiumRedirect) {
    startActivity(QandaParentPaymentActivity.newIntent(this, QandaPairingFirebaseLogger.From.PREMIUM_LP_PARENT_BUTTON.value))
  }

  /**
   * Both manage and revoke open through purchaseResultLauncher, so returning from either flow
   * finishes this paywall.
   */
  override fun onOpenMembershipManageView(redirect: QandaPremiumRedirect) {
    purchaseResultLauncher.launch(QandaPremiumPurchaseNavigation.Manage(redirect.url))
  }

  override fun onOpenMembershipRevokeView(redirect: QandaPremiumRedirect) {
    purchaseResultLauncher.launch(QandaPremiumPurchaseNavigation.Cancel(redirect.url))
  }

  @SuppressLint("StringFormatInvalid")
  override fun onRevokePremiumMembership() {
    qandaPremiumFirebaseLogger.log("unsub_popup_view")
    val googlePlay = "Google Play"
    val dialog = SingleCtaButtonDialog(this)
    dialog.setTitle(R.string.qanda_premium_mypage_cancel_popup_title)
    dialog.setMessage(dialog.context.getString(R.string.qanda_premium_mypage_cancel_popup_content))
    dialog.setOnDismissClickListener { qandaPremiumFirebaseLogger.log("unsub_popup_remain_click") }
    val buttonTitle = getString(R.string.qanda_premium_mypage_cancel_popup_button_title, googlePlay)
    dialog.setConfirmButton(buttonTitle) {
      qandaPremiumFirebaseLogger.log("unsub_popup_unsub_click")
      dialog.dismiss()

      // The Play Store page opens only when the current subscription's product id and its SKU can
      // both be resolved; if either is missing, only the history deep link runs.
      if (qandaPremiumManager.hasPurchaseHistories()) {
        deeplinkProcess("qanda://home/history")
        val productId = qandaPremiumManager.userStatus?.currentSubscription?.plan?.productId
        if (productId != null) {
          val sku = qandaPremiumManager.getSku(productId)
          if (sku != null) {
            val uri = PlayStoreUriUtil.createDetailsUri(sku, packageName)
            val purchaseHistoriesIntent = Intent(Intent.ACTION_VIEW, uri)
              .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(purchaseHistoriesIntent)
          }
        }
      } else { // 결제 계정과 현 구글 계정이 다를 경우
        qandaPremiumFirebaseLogger.logWithReason("unsub_fail_popup_view", "diff_store_account")
        val errorDialog = SingleCtaButtonDialog(this)
        errorDialog.setTitle(R.string.qanda_premium_mypage_cancel_error_title)
        errorDialog.setMessage(getString(R.string.qanda_premium_mypage_cancel_error_content, googlePlay))
        errorDialog.setOnConfirmClickListener { errorDialog.dismiss() }
        errorDialog.show()
      }
    }
    // The user has to choose one of the dialog's buttons; back and outside taps don't close it.
    dialog.setCancelable(false)
    dialog.show()
  }

  override fun onRevokePremiumMembershipToStudent() {
    throw NotImplementedError("An operation is not implemented: Not yet implemented")
  }

  override fun onCancelRevokePremiumMembership() {
    // Hands result code 2 to the caller before closing.
    setResult(2)
    finish()
  }

  @SuppressLint("StringFormatInvalid")
  override fun onRestorePremiumMembershipSubscription() {
    purchasePlan(isRestore = true) {
      qandaPremiumFirebaseLogger.logWithReason("unsub_cancel_fail_popup_view", "diff_store_account")
      val dialog = SingleCtaButtonDialog(this)
      dialog.setTitle(R.string.qanda_premium_plan_cancel_error_title)
      dialog.setMessage(getString(R.string.qanda_premium_plan_cancel_error_content, "Google Play"))
      dialog.setOnConfirmClickListener { dialog.dismiss() }
      dialog.show()
    }
  }

  override fun onRestorePremiumMembershipSubscriptionToStudent() {}

  @SuppressLint("StringFormatInvalid")
  override fun onRegisterPremiumMembership() {
    // Picks the analytics event by whether a free trial is still available, then buys the user's
    // default product codes.
    val isTrial = qandaPremiumManager.premiumStatus.value is QandaPremiumStatus.NotUsing.FreeTrialAvailable
    val logId = if (isTrial) "pay_landing_pay_click_trial" else "pay_landing_pay_click_regular"
    qandaPremiumFirebaseLogger.analyticsLogger.log(logId)

    purchasePlan(qandaPremiumManager.userStatus?.membershipProductCodes) {
      qandaPremiumFirebaseLogger.logWithReason("pay_fail_popup_view", "diff_qanda_account")
      val dialog = SingleCtaButtonDialog(this)
      dialog.setTitle(R.string.qanda_premium_paywall_error_diff_google_account_dialog_title)
      dialog.setMessage(getString(R.string.qanda_premium_paywall_error_diff_google_account_dialog_content, "Google Play"))
      dialog.setOnConfirmClickListener { dialog.dismiss() }
      dialog.show()
    }
  }

  /**
   * Steps back through the WebView's own history first and leaves the screen only when it has no
   * earlier page.
   */
  override fun goBack() {
    if (binding.webview.canGoBack()) {
      binding.webview.goBack()
    } else {
      onBackPressed()
    }
  }

  override fun onPlayVideo(video: WebViewVideo) {
    startActivity(Intent(Intent.ACTION_VIEW).apply {
      setDataAndType(Uri.parse(video.url), "video/*")
    })
  }

  @SuppressLint("StringFormatInvalid")
  override fun onPlanSelected(codes: QandaPremiumMembershipProductCodes) {
    requestPurchasePlan(codes)
  }

  /**
   * Passes the redirect URL to the coin info sheet as its url argument; the class's canonical name
   * serves as the fragment tag.
   */
  override fun onOpenBottomSheetDialog(redirect: QandaPremiumRedirect) {
    val fragment = QandaPremiumOnBoardingCoinInfoDialogFragment()
    fragment.arguments = bundleOf("url" to redirect.url)
    fragment.show(supportFragmentManager, QandaPremiumOnBoardingCoinInfoDialogFragment::class.java.canonicalName)
  }

  /**
   * Hiding fades the bubble to 0, shrinks it to 96% and moves it down by 50 px over 250 ms;
   * showing returns it to full opacity, full size and offset 0. The pivot set in setupUserList
   * decides where the shrink is anchored.
   */
  fun createHeaderAnimator(show: Boolean): ViewPropertyAnimator =
    binding.containerHeader.bubbleContainer.animate()
      .setDuration(250L)
      .alpha(if (show) 1f else 0f)
      .scaleX(if (show) 1f else 0.96f)
      .scaleY(if (show) 1f else 0.96f)
      .translationY(if (show) 0f else 50f)
      .setStartDelay(0L)
      .setInterpolator(FastOutSlowInInterpolator())

  /**
   * One review bubble in the header; all four values come from remote A/B texts, and rating 0
   * stands for no rating.
   */
  data class BubbleData(
    val title: String,
    val subtitle: String,
    val grade: String,
    val rating: Float
  )

  /**
   * Fills the bubble's text views and rebuilds the five star views from scratch, so a repeated
   * call never adds stars to the earlier ones.
   */
  fun bindBubble(bubble: BubbleData) {
    val (title, subtitle, grade, rating) = bubble

    val bindingBubble = binding.containerHeader.viewBubble
    bindingBubble.tvTitle.text = title
    bindingBubble.tvSubtitle.text = subtitle
    bindingBubble.tvGrade.text = grade

    val ratingLayout = bindingBubble.layoutRating
    ratingLayout.removeAllViews()
    for (star in 1..5) {
      val starView = ImageView(this)
      if (rating == 0f) {
        // 평점이 없으면 흐린 별만 표시
        starView.setImageResource(2131231519)
        starView.alpha = 0.3f
      } else {
        // Only the star whose position equals the rounded rating can get a different drawable: for
        // 3.6 the rating rounds to 4 and its whole part is 3, so star 4 gets the second drawable
        // and the rest keep the default; for 4.0 every star keeps the default.
        var starResource = 2131231519
        if (star == rating.roundToInt()) {
          val wholeRating = rating.toInt()
          if (star > wholeRating) {
            starResource = 2131231520
          } else if (star != wholeRating) {
            starResource = 2131231521
          }
        }
        starView.setImageResource(starResource)
      }
      ratingLayout.addView(starView)
    }
  }

  /**
   * Launches at most one auto-scroll coroutine in the activity's lifecycle scope and hands the
   * helper the item count; a later call does nothing until stopMemojiAutoScrolling clears the job.
   */
  fun startMemojiAutoScrolling(memojiImages: List<*>, helper: PremiumPaywallUserSnapHelper) {
    if (memojiScrollJob != null) return

    memojiScrollJob = lifecycleScope.launchCoroutine {
      helper.autoScroll(memojiImages.size)
    }
  }

  /**
   * Clearing the reference after cancelling lets the next start call launch a new job.
   */
  fun stopMemojiAutoScrolling() {
    memojiScrollJob?.cancel()
    memojiScrollJob = null
  }

  @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
  override fun onCreate(savedInstanceState: Bundle?) {
    // The view model is bound right after super.onCreate, before any listener or observer that
    // reads viewModel.me.
    super.onCreate(savedInstanceState)
    binding.vm = viewModel

    // Every purchase update from billing goes to the premium manager for as long as the activity's
    // lifecycle scope is active; these updates feed the premium status the observers below react
    // to.
    billy.purchaseFlow.onEach(qandaPremiumManager::onPremiumSubscriptionChanged).launchIn(lifecycleScope)

    // The entry source is taken from the intent only for deep-link launches; other launches keep
    // whatever the shared logger params already hold.
    if (intent.getBooleanExtra("is_deep_link_flag", false)) {
      intent.getStringExtra("from")?.let { qandaPremiumFirebaseLogger.params.enteredFrom = it }
    }
    if (fromContentId != -1L) {
      qandaPremiumFirebaseLogger.params.fromContentId = fromContentId
    }
    // A millisecond timestamp acts as this visit's id; it is logged and also sent to the web page
    // as the uuid query parameter.
    qandaPremiumFirebaseLogger.params.uuid = System.currentTimeMillis()
    qandaPremiumFirebaseLogger.logWithParams("premium_paywall_view", "qp_paywall_ui_version" to 2)

    setTranslucentStatusBar(false, 0)
    setLightStatusBar(true)

    // Lets the layout draw under the status bar while keeping its layout stable when system bars
    // change.
    window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
      View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
      View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

    binding.root.setOnApplyWindowInsetsListener { _, insets ->
      insets.consumeSystemWindowInsets()
      insets
    }

    binding.btnClose.setOnClickListener { finish() }
    // Fades the header as the app bar collapses: with a scroll range of 300 and an offset of -150,
    // alpha is 1 - 150/300 = 0.5. The range is kept at least 1 so a bar that can't scroll never
    // divides by zero.
    binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
      val scrollRange = appBarLayout.totalScrollRange.coerceAtLeast(1)
      binding.containerHeader.root.alpha = 1f - abs(verticalOffset).toFloat() / scrollRange
    })
    binding.containerFooter.setRoundCorner(12f)
    binding.btnShare.setOnClickListener {
      startActivity(QandaParentPaymentActivity.newIntent(this, QandaPairingFirebaseLogger.From.PREMIUM_LP_PARENT_BUTTON.value))
    }
    // Logs the tap to Firebase and Mixpanel, then opens the plan picker for duration products and
    // otherwise buys the user's default product codes directly.
    binding.btnCta.setOnClickListener {
      qandaPremiumFirebaseLogger.logNewPaywall("new_pay_pay_click")
      val params = qandaPremiumFirebaseLogger.params
      mixpanelTracker.track(
        "click_new_pay_pay",
        mapOf(
          "premium_type" to if (params.isFreeTrial) "trial" else "regular",
          "entry_point" to params.enteredFrom
        )
      )
      val isTrialAvailable = qandaPremiumManager.premiumStatus.value is QandaPremiumStatus.NotUsing.FreeTrialAvailable
      if (qandaPremiumManager.isDurationProduct()) {
        val userStatus = requireNotNull(qandaPremiumManager.userStatus)
        QandaPremiumPurchasePlanDialogFragment.newInstance(isTrialAvailable, userStatus).show(supportFragmentManager)
      } else {
        requestPurchasePlan(qandaPremiumManager.userStatus?.membershipProductCodes)
      }
    }

    // The drag callback only answers false, so the user can't collapse or expand the app bar by
    // dragging the bar itself.
    val layoutParams = binding.appBar.layoutParams as CoordinatorLayout.LayoutParams
    val b = layoutParams.behavior as AppBarLayout.Behavior
    b.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
      override fun canDrag(appBarLayout: AppBarLayout): Boolean {
        return false
      }
    })

    binding.webview.webChromeClient = object : WebChromeClient() {

      override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)

        // The bar hides at 100% and shows again when a new load starts; API 24 and above animate
        // the progress change.
        binding.progressBar.visibility = if (newProgress == 100) View.GONE else View.VISIBLE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          binding.progressBar.setProgress(newProgress, true)
        } else {
          binding.progressBar.progress = newProgress
        }

        if (newProgress == 100) {
          // Puts the same no-drag callback in place again once the page has fully loaded.
          b.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
              return false
            }
          })
        }
      }

      // A blank 10x10 bitmap is used as the video poster, so the WebView shows no default poster
      // image.
      override fun getDefaultVideoPoster(): Bitmap {
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
      }
    }
    binding.webview.webViewClient = object : QandaBaseWebViewClient(this@QandaPremiumPaywallActivity) {
      override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // The base client's isError flag decides whether the error view or the purchase footer
        // shows after each page load, never both.
        binding.error.root.visibility = if (isError) View.VISIBLE else View.GONE
        binding.containerFooter.visibility = if (isError) View.GONE else View.VISIBLE
      }
    }
    // Retry reloads the current page; the next onPageFinished updates the error and footer
    // visibility again.
    binding.error.btnRetry.setOnCoroutineClickListener {
      binding.webview.reload()
    }

    // The page reaches native code under the name QandaWebView; the interface object gets this
    // activity for its event callbacks.
    binding.webview.addJavascriptInterface(
      QandaPremiumLandingWebViewInterfaceImp(binding.webview, this, this),
      "QandaWebView"
    )

    // Handles one-off status events from the purchase flow: loading shows a spinner, an active
    // subscription returns RESULT_FIRST_USER and opens the purchase-completed screen, and any
    // other status shows a toast and returns RESULT_CANCELED. Both outcomes other than loading
    // finish the paywall.
    qandaPremiumManager.premiumStatusEvent.observe(this, EventObserver { premiumStatus ->
      when (premiumStatus) {
        QandaPremiumStatus.Loading -> {
          showLoading(true)
        }

        is QandaPremiumStatus.Using -> {
          hideLoading()
          setResult(Activity.RESULT_FIRST_USER)
          val isTrial = premiumStatus == QandaPremiumStatus.Using.FreeTrial
          qandaPremiumFirebaseLogger.analyticsLogger.log(if (isTrial) "pay_complete_trial" else "pay_complete_regular")
          // Fails with an exception if the manager has no user status at this point; its trial
          // period text goes to the completed screen.
          val premiumStatusInfo = requireNotNull(qandaPremiumManager.userStatus)
          startActivity(QandaPremiumPurchaseCompletedActivity.newIntent(this, isTrial, premiumStatusInfo.trialPeriodText()))
          finish()
        }

        else -> {
          hideLoading()
          showToast(R.string.qanda_premium_error_premiumstatus_fail_message)
          setResult(Activity.RESULT_CANCELED)
          finish()
        }
      }
    })

    // Runs on each premium status change. A user who is already subscribed is sent to the payment
    // history web page instead of the paywall. Otherwise the header texts, the bubbles, the
    // paywall URL and the memoji strip are rebuilt for that status.
    qandaPremiumManager.premiumStatus.observe(this, QandaPremiumStatusObserver { premiumStatus ->
      if (premiumStatus is QandaPremiumStatus.Using) {
        finish()
        startActivity(
          QandaPremiumWebActivity.newIntent(
            this,
            QandaPremiumPurchaseNavigation.PaymentHistory(localStore.qandaWebUrl + "premium/manage?is_root=true"),
            true
          )
        )
      } else {
        val isTrialAvailable = premiumStatus is QandaPremiumStatus.NotUsing.FreeTrialAvailable
        // 가격은 micros 단위로 저장되어 있음
        val premiumRegularPrice = qandaPremiumManager.regularPriceMicros() / 1_000_000
        // A missing or malformed A/B JSON is only logged; every lookup then gets a null list and
        // returns null.
        val webViewTexts: List<RemoteTextAttributes>? = runCatching {
          ktxSerializationJson.decodeFromString<List<RemoteTextAttributes>>(
            AbTestUtil.getString("qp_paywall_webview_texts")
          )
        }.onFailure { Timber.d(it) }.getOrNull()

        binding.containerHeader.tvTitle.updateFromAB(findRemoteText(webViewTexts, "qp_pl_text_title"))
        binding.containerHeader.tvSubtitle.updateFromAB(
          findRemoteText(webViewTexts, if (isTrialAvailable) "qp_pl_text_subtitle_ft" else "qp_pl_text_subtitle_nft")
        )
        binding.tvShare.updateFromAB(findRemoteText(webViewTexts, "qp_pl_btn_share"))

        if (isTrialAvailable) {
          val ctaText = findRemoteText(webViewTexts, "qp_pl_btn_cta_ft")
          // The trial CTA text gets the trial period text as an extra argument; this fails with an
          // exception if the user status is missing.
          binding.btnCta.updateFromAB(ctaText, requireNotNull(qandaPremiumManager.userStatus).trialPeriodText())

          binding.tvInfo.updateFromAB(
            findRemoteText(webViewTexts, "qp_pl_text_info_ft"),
            NumberFormat.getInstance().format(premiumRegularPrice)
          )
        } else {
          binding.btnCta.updateFromAB(findRemoteText(webViewTexts, "qp_pl_btn_cta_nft"))

          binding.tvInfo.updateFromAB(
            findRemoteText(webViewTexts, "qp_pl_text_info_nft"),
            NumberFormat.getInstance().format(premiumRegularPrice),
            "49,000"
          )
        }

        // Keys with suffixes 1 to 6 each give one bubble; a missing key gives an empty string, and
        // a rating that is missing or not a number gives 0, so the list always has six entries and
        // random() can't fail on an empty list.
        bubbles = (1..6).map {
          BubbleData(
            title = findRemoteText(webViewTexts, "qp_pl_bubble_title_$it")?.text ?: "",
            subtitle = findRemoteText(webViewTexts, "qp_pl_bubble_subtitle_$it")?.text ?: "",
            grade = findRemoteText(webViewTexts, "qp_pl_bubble_grade_$it")?.text ?: "",
            rating = findRemoteText(webViewTexts, "qp_pl_bubble_rating_$it")?.text?.toFloatOrNull() ?: 0f
          )
        }
        bindBubble(bubbles.random())

        val params = qandaPremiumFirebaseLogger.params
        var arguments = listOf<Pair<String, Any?>>(
          "opened_from" to params.enteredFrom,
          "period" to params.duration,
          "uuid" to params.uuid
        )
        // Only these entry points add the search and content ids; other sources send just the
        // source, period and uuid.
        when (params.enteredFrom) {
          QandaPremiumFirebaseLogger.EnteredFrom.PLAYER_BANNER.value,
          QandaPremiumFirebaseLogger.EnteredFrom.PREMIUM_BANNER.value,
          QandaPremiumFirebaseLogger.EnteredFrom.PREMIUM_CVR_PAGE.value,
          QandaPremiumFirebaseLogger.EnteredFrom.VIDEO_SOLUTION_REQUEST.value,
          QandaPremiumFirebaseLogger.EnteredFrom.SEARCH_RESULT.value,
          QandaPremiumFirebaseLogger.EnteredFrom.SEARCH_HISTORY.value,
          QandaPremiumFirebaseLogger.EnteredFrom.IMAGE_SOLUTION.value -> {
            arguments = arguments + listOf(
              "ocr_search_request_id" to params.ocrSearchRequestId,
              "qbase_question_id" to params.questionId,
              "new_base_id" to params.qbaseId,
              "video_id" to params.videoId
            )
          }
        }
        // Pairs with null values are dropped so the URL never carries them; for example, a
        // search-result entry with no question id sends no qbase_question_id.
        val queryArguments = arguments.filter { it.second != null }

        // The first product that has free-trial metadata decides the period unit; with none,
        // periodUnit stays null and the parameter is left out.
        val freeTrial = qandaPremiumManager.userStatus?.allProductCodes()?.firstNotNullOfOrNull {
          it.product.subscription.offer.meta?.freeTrial
        }
        val periodUnit = freeTrial?.let { json.encodeToString(it) }

        val abTestManager = QandaWebViewAbTestManager()
        val abTestParams = abTestManager.getWebViewAbTests()?.paywall
        val builder = Uri.parse(localStore.qandaPremiumWebUrl + "/paywall").buildUpon()
        // A/B test parameters are added before the logging arguments, so they come first in the
        // query string.
        abTestManager.appendAbTestParams(builder, abTestParams)
        for ((key, value) in queryArguments) {
          builder.appendQueryParameter(key, value.toString())
        }
        var uriBuilder = builder
          .appendQueryParameter("features", listOf("VIDEO_SOLUTION_NEW").joinToString(","))
          .appendQueryParameter("is_duration_product", "${qandaPremiumManager.isDurationProduct()}")
          .appendQueryParameter("is_free_trial_possible", "$isTrialAvailable")
          .appendQueryParameter("user_profile_image_url", viewModel.me.value?.profileImageUrl)
          .appendQueryParameter("user_nickname", viewModel.me.value?.nickname)
          .appendQueryParameter("student", "true")
        if (periodUnit != null) {
          // The JSON is Base64-encoded without line breaks so it fits in a single query value.
          val encodedPeriodUnit = Base64.encodeToString(periodUnit.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
          uriBuilder = uriBuilder.appendQueryParameter("period_unit", encodedPeriodUnit)
        }
        val url = uriBuilder
          .appendQueryParameter("client", "aos")
          .appendQueryParameter("user_payment_history_exists", "${qandaPremiumManager.hasPaymentHistory()}")
          .build()
          .toString()
        // setupUserList runs after each non-subscribed status, so the memoji strip and its
        // listeners are attached again on every such change.
        loadWeb(url)

        setupUserList()
      }
    })

    // The landing page needs JavaScript and DOM storage for its interface calls; the wide viewport
    // and overview mode fit the page to the screen width with zoom controls off.
    with(binding.webview.settings) {
      javaScriptCanOpenWindowsAutomatically = true
      javaScriptEnabled = true
      cacheMode = WebSettings.LOAD_DEFAULT
      domStorageEnabled = true
      mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
      loadWithOverviewMode = true
      useWideViewPort = true
      builtInZoomControls = false
      displayZoomControls = false
    }
  }

  /**
   * Logs an exit each time the activity stops, including when another screen such as the share
   * chooser or a video covers it.
   */
  override fun onStop() {
    qandaPremiumFirebaseLogger.logNewPaywall("new_pay_exit")
    super.onStop()
  }

  /**
   * Returns the first entry with a matching key, or null when the list is null or has no such key.
   */
  fun findRemoteText(list: List<RemoteTextAttributes>?, key: String): RemoteTextAttributes? =
    list?.firstOrNull { it.key == key }

  /**
   * The load runs in the lifecycle scope, so it starts only while that scope is active.
   */
  private fun loadWeb(url: String) {
    lifecycleScope.launchCoroutine {
      binding.webview.loadUrl(url)
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  private fun setupUserList() {
    // A new snap helper is created and attached for each setup, and the scroll callbacks below are
    // bound to it.
    val helper = PremiumPaywallUserSnapHelper()
    val memojiImages = listOf(2131231496, 2131231497, 2131231498, 2131231499, 2131231500, 2131231501)
    helper.attachToRecyclerView(binding.containerHeader.rvUsers)

    qandaPremiumFirebaseLogger.logNewPaywall("new_pay_header_memoji_view", "memoji_scroll" to 1)

    val bubbleContainer = binding.containerHeader.bubbleContainer
    // The height is known only after layout, so the pivot is set in a posted task; from then on
    // the hide animation shrinks the bubble toward its bottom edge.
    bubbleContainer.post {
      bubbleContainer.pivotY = bubbleContainer.height.toFloat()
    }

    // Hides the bubble while the strip scrolls, then shows a newly picked random bubble when it
    // stops.
    helper.onScrollStarted = {
      createHeaderAnimator(false).start()
    }
    helper.onScrollStopped = {
      bindBubble(bubbles.random())
      createHeaderAnimator(true).start()
    }
    helper.onItemSnapped = {
      stopMemojiAutoScrolling()
    }

    // Remembers the last expanded state so the header animates only when the state actually
    // changes.
    var isA = true

    qandaPremiumFirebaseLogger.logNewPaywall("new_pay_view", "section" to "A")
    qandaPremiumFirebaseLogger.mixpanelTracker.track("view_new_pay")

    // The strip auto-scrolls only while the app bar isn't fully collapsed: with a range of 300, an
    // offset of -299 counts as expanded and -300 as collapsed. Repeated start calls are harmless
    // because the job guard ignores them.
    binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
      val isExpanded = abs(verticalOffset) < appBarLayout.totalScrollRange
      if (isExpanded) {
        startMemojiAutoScrolling(memojiImages, helper)
      } else {
        stopMemojiAutoScrolling()
      }
      if (isA != isExpanded) {
        isA = isExpanded
        createHeaderAnimator(isExpanded).start()
      }
    })

    with(binding.containerHeader.rvUsers) {
      // The image list doubles as the adapter's items and the scroll count; the second callback
      // restarts auto-scrolling.
      adapter = SimpleDataBindingRecyclerViewAdapter(
        R.layout.view_holder_qanda_premium_paywall_user_horizontal_image_recycler_view,
        memojiImages,
        { },
        { startMemojiAutoScrolling(memojiImages, helper) }
      )
      // Removes the decoration an earlier setup added, so spacing doesn't stack when setup runs
      // again.
      if (itemDecorationCount > 0) removeItemDecorationAt(0)
      addItemDecoration(PremiumPaywallUserItemDecoration())
      layoutManager = CenteredItemAlphaHorizontalLinearLayoutManager(this@QandaPremiumPaywallActivity)
      // A finger down pauses auto-scrolling and lifting or cancelling resumes it; returning false
      // leaves the touch to the RecyclerView's own scrolling.
      setOnTouchListener { _, event ->
        when (event.action) {
          MotionEvent.ACTION_DOWN -> stopMemojiAutoScrolling()
          MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> startMemojiAutoScrolling(memojiImages, helper)
        }
        false
      }
    }
  }

  /**
   * Shared by the CTA button and plan selection; the lambda runs only when billing reports that
   * the account doesn't match.
   */
  private fun requestPurchasePlan(productCodes: QandaPremiumMembershipProductCodes?) {
    purchasePlan(productCodes) {
      qandaPremiumFirebaseLogger.logWithReason("pay_fail_popup_view", "diff_qanda_account")
      val dialog = SingleCtaButtonDialog(this)
      dialog.setTitle(R.string.qanda_premium_paywall_error_diff_google_account_dialog_title)
      dialog.setMessage(getString(R.string.qanda_premium_paywall_error_diff_google_account_dialog_content, "Google Play"))
      dialog.setOnConfirmClickListener { dialog.dismiss() }
      dialog.show()
    }
  }

  /**
   * Every purchase, restore included, goes through the shared guard before billing; productCodes
   * may be null, as restore passes it.
   */
  fun purchasePlan(
    productCodes: QandaPremiumMembershipProductCodes? = null,
    isRestore: Boolean = false,
    onDifferentAccount: () -> Unit
  ) {
    preventMultipleCall {
      billy.purchase(this, productCodes, isRestore, onDifferentAccount)
    }
  }

  /**
   * Builds a back stack for notification launches: the home screen with its popup turned off sits
   * below the premium landing screen, so leaving the landing page returns to home.
   */
  object DeepLinkTaskBuilder {
    @AppDeepLink
    @JvmStatic
    fun intentFromNotification(context: Context): TaskStackBuilder {
      // A new LocalStore is created from the given context because this object has no activity
      // instance to read it from.
      val localStore = LocalStore(context)

      val homeIntent = AppNavigatorProvider.getMainNavigator().getHomeIntent(context)
      homeIntent.putPairExtra("page" to "no_popup")
      return createTaskStackBuilder(
        context,
        arrayOf(
          homeIntent.toBackStackIntent(),
          AppNavigatorProvider.getPremiumNavigator()
            .getIntent(context, QandaPremiumPurchaseNavigation.Landing(localStore.qandaPremiumWebUrl, false))
        )
      )
    }
  }

  companion object
}
