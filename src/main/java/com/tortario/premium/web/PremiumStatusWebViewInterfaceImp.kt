/*
 * Routes JSON messages from the premium status web page to the hosting PremiumStatusActivity. Each
 * message arrives through handleMessage, is moved onto the activity's UI thread, and is dispatched
 * by its name to purchase flows, dialogs, video playback, navigation, sharing or a title change.
 * Afterwards every message, including null and unmatched ones, is still handed to the base
 * QandaWebViewInterface, unless a branch throws first. Parameters are decoded with defaultJson,
 * and most branches need non-null parameters or they throw; closeCurrentWebview is the one branch
 * that falls back to null.
 */
package com.tortario.premium.web

import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.lifecycleScope
import com.tortario.premium.PremiumPurchasePlanDialogFragment
import com.tortario.premium.R
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.PremiumPurchaseNavigation
import com.tortario.qanda.baseapp.ui.dialog.SingleCtaButtonDialog
import com.tortario.qanda.baseapp.ui.webview.QandaWebView
import com.tortario.qanda.baseapp.ui.webview.QandaWebViewInterface
import com.tortario.qanda.baseapp.util.payment.PremiumStatus
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.common.util.defaultJson
import com.tortario.qanda.domain.common.model.webview.WebViewAdFreeCancelSubscribe
import com.tortario.qanda.domain.common.model.webview.WebViewAdFreeChangeTitle
import com.tortario.qanda.domain.common.model.webview.WebViewData
import com.tortario.qanda.domain.common.model.webview.WebViewExplanationVideo
import com.tortario.qanda.domain.common.model.webview.WebViewOpenPaywall
import com.tortario.qanda.domain.common.model.webview.WebViewRefreshAuthorization
import com.tortario.qanda.domain.common.model.webview.WebViewTTS
import com.tortario.qanda.domain.common.model.webview.WebViewVideo
import kotlinx.serialization.json.decodeFromJsonElement

/**
 * Both activity and event are a PremiumStatusActivity. activity is only used for runOnUiThread,
 * while event is passed to the base class and used by every branch and forwarding method.
 */
class PremiumStatusWebViewInterfaceImp(
    webView: QandaWebView,
    private val activity: PremiumStatusActivity,
    private val event: PremiumStatusActivity,
) : QandaWebViewInterface(webView, event) {

    /**
     * Forwards straight to the activity; unlike handleMessage, this does not switch to the UI
     * thread itself.
     */
    fun onRefreshAuthorization(refreshAuthorization: WebViewRefreshAuthorization) {
        event.onRefreshAuthorization(refreshAuthorization)
    }

    fun onTts(tts: WebViewTTS) {
        event.onTts(tts)
    }

    fun onOpenPaywall(webViewOpenPaywall: WebViewOpenPaywall) {
        event.onOpenPaywall(webViewOpenPaywall)
    }

    /**
     * The "goBack" message also lands here, so both paths end in the activity's goBack.
     */
    fun onGoBack() {
        event.goBack()
    }

    /**
     * runOnUiThread runs the block at once when already on the UI thread and posts it otherwise,
     * so dialogs and activity calls in handleEvent always run on the main thread.
     */
    override fun handleMessage(data: WebViewData?) = with(activity) {
        runOnUiThread {
            handleEvent(data)
        }
    }

    private fun handleEvent(
        data: WebViewData?,
    ) {
        // A null message skips every branch but still reaches super.handleMessage at the end.
        if (data != null) {
            when (data.name) {
                "registerGroupPurchase" -> {
                    // requireNotNull throws if userStatus is null, so this branch needs the user
                    // status to be loaded. The flag is true only when the current premium status
                    // is FreeTrialAvailable.
                    val purchaseDialog = PremiumPurchasePlanDialogFragment.newInstance(
                        requireNotNull(event.premiumManager.userStatus),
                        event.premiumManager.premiumStatus.value is PremiumStatus.NotUsing.FreeTrialAvailable,
                    )
                    purchaseDialog.showDialog(event.supportFragmentManager)
                }
                "registerPremiumMembership" -> {
                    // The same FreeTrialAvailable check picks which of the two click events is
                    // logged before the purchase starts.
                    val hasFreeTrial =
                        event.premiumManager.premiumStatus.value is PremiumStatus.NotUsing.FreeTrialAvailable

                    event.premiumFirebaseLogger.logEventName(
                        if (hasFreeTrial) "pay_landing_pay_click_trial"
                        else "pay_landing_pay_click_regular"
                    )

                    // The product codes are null when userStatus is null. They go to
                    // launchPurchase as they are, and the screen closes only on success.
                    event.launchPurchase(
                        event.premiumManager.userStatus?.membershipProductCodes,
                        onSuccess = { event.finish() },
                    )
                }
                "cancelRevokePremiumMembership" -> {
                    // Result code 2 is set before finish so the caller receives it.
                    event.setResult(2)
                    event.finish()
                }
                "revokePremiumMembership" -> {
                    // The popup is logged as viewed before it is built and shown.
                    event.premiumFirebaseLogger.logAction("unsub_popup_view")
                    val singleCtaButtonDialog = SingleCtaButtonDialog(event)
                    singleCtaButtonDialog.setTitle(R.string.unsub_popup_title)
                    singleCtaButtonDialog.setMessage(singleCtaButtonDialog.context.getString(R.string.unsub_popup_content))
                    // Choosing "go back" in this popup closes the whole screen, not just the
                    // dialog.
                    singleCtaButtonDialog.setOutsideCancelButton(R.string.unsub_popup_go_back, {
                        event.finish()
                    })
                    // The OK label is formatted with the store name. Tapping it dismisses the
                    // dialog, opens the Play Store subscriptions page for this app's package, then
                    // closes the screen.
                    singleCtaButtonDialog.setOkButton(
                        event.getString(R.string.unsub_popup_unsub, "Google Play"),
                        {
                            singleCtaButtonDialog.dismiss()
                            event.startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/account/subscriptions?package=" + event.packageName),
                                )
                            )
                            event.finish()
                        }
                    )
                    // Not cancelable, so the back key cannot dismiss the popup; only its two
                    // buttons end it.
                    singleCtaButtonDialog.setCancelable(false)
                    singleCtaButtonDialog.show()
                }
                "restorePremiumMembershipSubscription" -> {
                    // Forces a refresh and closes the screen on success. The student variant below
                    // makes exactly the same call.
                    event.launchPurchase(
                        forceRefresh = true, onSuccess = { event.finish() }
                    )
                }
                "restorePremiumMembershipSubscriptionToStudent" -> {
                    event.launchPurchase(
                        forceRefresh = true, onSuccess = { event.finish() }
                    )
                }
                "revokePremiumMembershipToStudent" -> {
                    // The current product id is passed to the store launcher only when it is
                    // non-null; otherwise the message does nothing.
                    val studentEmail = event.premiumManager.currentProductId
                    if (studentEmail != null) {
                        event.googlePlayStoreLauncher.launch(studentEmail)
                    }
                }
                "playSolutionVideo" -> {
                    // checkNotNull throws when parameters are missing, and decoding throws on a
                    // mismatched shape.
                    val videoData = defaultJson.decodeFromJsonElement<WebViewExplanationVideo>(checkNotNull(data.parameters))

                    event.startActivity(
                        AppNavigatorProvider.videoExplanationNavigator
                            .createVideoExplanationIntent(videoData.videoSolutionId, event)
                            .apply {
                                // Tags the video screen's launch with this page as its source.
                                putExtra("from", "paywall_sample")
                            }
                    )
                }
                "playVideo" -> {
                    val withViewVideo = defaultJson.decodeFromJsonElement<WebViewVideo>(checkNotNull(data.parameters))

                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.setDataAndType(Uri.parse(withViewVideo.videoUrl), "video/*")
                    event.startActivity(intent)
                }
                "openRequestParentView" -> {
                    // Opens a new instance of this same activity, pointed at the Parents page with
                    // the URL from the message.
                    val premiumRedirect = defaultJson.decodeFromJsonElement<PremiumRedirect>(checkNotNull(data.parameters))

                    val context = event
                    context.startActivity(
                        PremiumStatusActivity.createIntent(
                            context,
                            PremiumPurchaseNavigation.Premium.Parents(premiumRedirect.url),
                        )
                    )
                }
                "shareParentViewLink" -> {
                    val link = defaultJson.decodeFromJsonElement<PremiumShareParentViewLink>(checkNotNull(data.parameters))

                    // Sharing runs as a coroutine in the activity's lifecycleScope, so it is tied
                    // to the activity's lifecycle.
                    event.lifecycleScope.launchCoroutine {
                        PremiumStatusShareAction(event, link).share()
                    }
                }
                "changeHeaderTitle" -> {
                    val value = defaultJson.decodeFromJsonElement<WebViewAdFreeChangeTitle>(checkNotNull(data.parameters))
                    // Sets the activity's title to the title sent by the page.
                    event.title = value.title
                }
                "goBack" -> {
                    onGoBack()
                }
                "closeCurrentWebview" -> {
                    // runCatching turns missing or malformed parameters into null instead of
                    // throwing, so closeCurrentWebView is called for every such message.
                    val value = runCatching {
                        defaultJson.decodeFromJsonElement<PremiumWebCloseCurrentWebView>(checkNotNull(data.parameters))
                    }.getOrNull()

                    event.closeCurrentWebView(value)
                }
                "cancelADFreeMembership" -> {
                    val value = defaultJson.decodeFromJsonElement<WebViewAdFreeCancelSubscribe>(checkNotNull(data.parameters))
                    val dialogOnePremiumFragment = SingleCtaButtonDialog(event)
                    dialogOnePremiumFragment.setTitle(value.title)

                    val spannableStringBuilder = SpannableStringBuilder()
                    // "$" marks colored runs. Even indexes are plain text, and odd index i takes
                    // colors[(i - 1) / 2]. For example, "Pay $now$ or $later$" splits into "Pay ",
                    // "now", " or ", "later", "", and "now" uses colors[0] while "later" uses
                    // colors[1].
                    value.message.split("$")
                        .forEachIndexed { index, text ->
                            // 홀수번째
                            if (index % 2 == 0) {
                                spannableStringBuilder.append(text)
                            } else {
                                val list = value.colors.getOrNull((index - 1) / 2)
                                // Colors are read as base-16 numbers. If the list is shorter than
                                // the number of runs, getOrNull yields null and that run is
                                // dropped.
                                val color = list?.toLongOrNull(16)

                                // Text without a parsable color is left out
                                if (color != null) {
                                    // A color of zero keeps its text but leaves it unstyled.
                                    if (color != 0L) {
                                        // OR-ing 0xff000000 forces full opacity. For example,
                                        // "ff0000" becomes 0xffff0000, opaque red; toInt keeps the
                                        // low 32 bits.
                                        val foregroundColorSpan = ForegroundColorSpan(
                                            color
                                                .or(0xff000000)
                                                .toInt()
                                        )
                                        // Arguments evaluate left to right, so the start is the
                                        // length before the append and the end is the length after
                                        // it, which spans exactly the appended run.
                                        spannableStringBuilder.setSpan(
                                            foregroundColorSpan,
                                            spannableStringBuilder.length,
                                            spannableStringBuilder.append(text).length,
                                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                        )
                                    } else {
                                        spannableStringBuilder.append(text)
                                    }
                                }
                            }
                        }

                    // The message is set as an immutable SpannedString copy of the builder.
                    dialogOnePremiumFragment.setMessage(SpannedString(spannableStringBuilder))
                    dialogOnePremiumFragment.setOutsideCancelButton(R.string.rearrange_common_cancel) { }
                    // The OK button only dismisses the dialog; nothing else happens on confirm.
                    dialogOnePremiumFragment.setOkButton(value.buttonText) {
                        dialogOnePremiumFragment.dismiss()
                    }
                    dialogOnePremiumFragment.show()
                }
                else -> {

                }
            }
        }
        // Runs after the branch for every message, so the base class also sees names handled
        // above.
        super.handleMessage(data)
    }
}
