/*
 * Receives incoming links and routes each one to a screen, either directly or through the shared
 * deepLinkDelegate. onCreate first starts two background jobs: it records a notification click
 * when an id extra is present, and it fetches remote configs when none are cached. Signed-out
 * users go to the splash screen. Signed-in users have their link walked through a chain of special
 * cases: browser outlinks, stored timer-invite and pairing values, camera shortcuts, premium
 * gating and business links with app/web fallbacks. Links that pass these checks are rewritten in
 * intent.data and dispatched. Each branch that completes calls finish, so the activity never stays
 * on screen.
 */
package com.tortario.qanda.deeplink.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.net.toUri
import com.airbnb.deeplinkdispatch.BaseDeepLinkDelegate
import com.airbnb.deeplinkdispatch.BaseRegistry
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.tortario.camera.ui.activity.CameraActivity
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.util.ShareEntryParcel
import com.tortario.qanda.baseapp.util.createTaskStack
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.baseapp.util.payment.PremiumManager
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.deeplink.AcademyDeepLinkModuleRegistry
import com.tortario.qanda.deeplink.AdvertisementDeepLinkModuleRegistry
import com.tortario.qanda.deeplink.AppDeepLinkModuleRegistry
import com.tortario.qanda.deeplink.CommunityDeepLinkModuleRegistry
import com.tortario.qanda.deeplink.NotificationDeepLinkModuleRegistry
import com.tortario.qanda.deeplink.PremiumDeepLinkModuleRegistry
import com.tortario.qanda.deeplink.QnaDeepLinkModuleRegistry
import com.tortario.qanda.deeplink.SchoolExamDeepLinkModuleRegistry
import com.tortario.qanda.deeplink.SearchDeepLinkModuleRegistry
import com.tortario.qanda.deeplink.SettingDeepLinkModuleRegistry
import com.tortario.qanda.deeplink.TimerDeepLinkModuleRegistry
import com.tortario.qanda.deeplink.VideoExplanationDeepLinkModuleRegistry
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.domain.camera.model.toCameraMode
import com.tortario.qanda.domain.notification.usecase.ClickNotificationPushUseCase
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import com.tortario.qanda.domain.remoteconfig.usecase.FetchRemoteConfigsUseCase
import com.tortario.qanda.log.repository.EventLogRepository
import com.tortario.qanda.schoollife.deeplink.SchoolLifeDeepLinkModuleRegistry
import com.tortario.scanner.deeplink.ScannerDeepLinkModuleRegistry
import com.tortario.scrapnote.deeplink.ScrapNoteDeepLinkModuleRegistry
import com.tortario.splash.presentation.SplashActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import logging.Logger

@AndroidEntryPoint(BaseActivity::class)
class DeepLinkActivity : Hilt_DeepLinkActivity() {

    @Inject
    lateinit var authTokenManager: AuthTokenManager

    @Inject
    lateinit var premiumManager: PremiumManager

    @Inject
    lateinit var clickNotificationPushUseCase: ClickNotificationPushUseCase

    @Inject
    internal lateinit var eventLogRepository: EventLogRepository

    @Inject
    lateinit var remoteConfigRepository: RemoteConfigsRepository

    @Inject
    lateinit var fetchRemoteConfigsUseCase: FetchRemoteConfigsUseCase

    /**
     * Used as the fallback when a link is not allowed for the current locale or premium mode.
     * NEW_TASK lets the main screen start even though this activity finishes right away.
     */
    fun openAppNavigator() {
        val intent = AppNavigatorProvider.appNavigator.createMainIntent(this)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    override val isContactActivity: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra yields the -1 default, which takeIf discards, so only real notification
        // ids are reported.
        intent?.getLongExtra("notification_id", -1L)
            ?.takeIf { it != -1L }
            ?.let {
                // This scope is not tied to the activity lifecycle, so the report keeps running
                // after finish() below.
                CoroutineScope(Dispatchers.Main).launchCoroutine {
                    clickNotificationPushUseCase(it)
                        .onSuccess { Logger.debug("user_click_push") }
                        .onFailure { Logger.error(it) }
                }
            }

        // Configs are fetched only when the cache is empty. Failures are only logged, and link
        // handling does not wait for the fetch.
        if (remoteConfigRepository.isEmpty()) {
            CoroutineScope(Dispatchers.Main).launchCoroutine {
                fetchRemoteConfigsUseCase()
                    .onFailure { Logger.error(it) }
            }
        }

        // Without an access token the link itself is not forwarded to the splash screen; only a
        // community marker is passed. When there is no data the string is "null", which the regex
        // never matches.
        if (authTokenManager.getAccessToken() == null) {
            Intent(this, SplashActivity::class.java).also { intent ->
                if (Regex("https://deeplink.studyapp.example/community/.*").containsMatchIn(this.intent.data.toString())) {
                    intent.putExtra("extra_share_entry", ShareEntryParcel.Community)
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        } else {
            // Throws IllegalArgumentException if the activity was launched without a URI.
            val data = requireNotNull(intent.data)

            // The "link" query parameter is opened in an external browser. A missing parameter
            // makes error() throw IllegalStateException, which is caught and logged, as is a
            // failure to find any app for the URL.
            if (data.host == "outlink") {
                try {
                    val url = data.getQueryParameter("link") ?: error("url param must not be null")
                    startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(url))
                            .addCategory(Intent.CATEGORY_BROWSABLE)
                    )
                } catch (e: Exception) {
                    Logger.error(e)
                }
            } else {
                // Shared by the timer-invite storage step below and the later timer_invite check,
                // so both require the same three parameters.
                val requiredParameters = arrayOf(
                    "group_id",
                    "name",
                    "locale",
                )

                // For example, …/timer_invite?group_id=12&name=A&locale=ko stores 12, "A" and
                // "ko". A non-numeric group_id is skipped by toIntOrNull, while name and locale
                // are still stored.
                if (data.pathSegments.contains("timer_invite")
                    && data.queryParameterNames.containsAll(requiredParameters.toList())
                ) {
                    Logger.debug("timber_invite_localStore")
                    // The success listener is empty, so the resolved dynamic link is not used
                    // here.
                    FirebaseDynamicLinks.getInstance()
                        .getDynamicLink(intent)
                        .addOnSuccessListener(this) {}

                    requireNotNull(data.getQueryParameter("group_id")).toIntOrNull()?.let { localStore.putInt(it, "timer_invite_group_id") }
                    localStore.putString("timer_invite_user_name", requireNotNull(data.getQueryParameter("name")))
                    localStore.putString("timer_invite_locale", requireNotNull(data.getQueryParameter("locale")))
                }

                // The match is against the whole URI string, query included. Non-Korean locales go
                // to the main screen and stop here. Korean locales store the uuid, which may be
                // null, and carry on.
                if (data.toString().contains("pairing")) {
                    if (!localStore.isKoreanLocale) {
                        Logger.debug("parseAppPairingDeepLink : ${localStore.locale}")
                        openAppNavigator()
                        finish()
                        finish()
                        return
                    } else {
                        Logger.debug("parseAppPairingDeepLink : ${localStore.locale}")
                        localStore.putString(
                            "pairing_request_id",
                            data.getQueryParameter("uuid")
                        )
                    }
                }

                // The last path segment is converted with toCameraMode. Modes other than the three
                // listed use the Search entry point. If conversion gives null, nothing is launched
                // and only the final finish() runs.
                if (data.toString().contains("qandacamera/")) {
                    data.lastPathSegment?.let {
                        it.toCameraMode()
                    }?.let { mode ->
                        val entryPoint = when (mode) {
                            CameraMode.SEARCH -> CameraEntryPoint.Search
                            CameraMode.QUESTION -> CameraEntryPoint.Question
                            CameraMode.TRANSLATION -> CameraEntryPoint.Translation
                            else -> CameraEntryPoint.Search
                        }
                        // When this activity is the task root, the main screen is placed beneath
                        // the camera, so Back leads to the main screen rather than out of the app.
                        if (isTaskRoot) {
                            createTaskStack(
                                intents = arrayOf(
                                    AppNavigatorProvider.appNavigator.createMainIntent(this@DeepLinkActivity),
                                    CameraActivity.createIntent(this@DeepLinkActivity, CameraRequest.create(mode, entryPoint, 0)),
                                )
                            ).startActivities()
                        } else {
                            startActivity(
                                CameraActivity.createIntent(
                                    context = this@DeepLinkActivity,
                                    cameraRequest = CameraRequest.create(
                                        cameraMode = mode,
                                        cameraEntryPoint = entryPoint,
                                        requestCode = 0
                                    ),
                                )
                            )
                        }
                        finish()
                    }
                } else if (data.toString().contains("myscore") && !localStore.isKoreanLocale) {
                    openAppNavigator()
                    finish()
                } else {
                    // Strips the "kakaolink?" marker and the configured scheme string, then stores
                    // the result in intent.data. The local data still holds the original URI, so
                    // the later string checks see the original while the delegate sees the
                    // rewrite.
                    if (data.toString().contains("kakaolink?")) {
                        Logger.debug("KAKAO URI Change work")
                        intent.setData(
                            (data.toString().replace(
                                "kakaolink?",
                                ""
                            ).replace(this.resources.getString(R.string.kakao_scheme), "").toUri())
                        )
                    } else {
                        FirebaseDynamicLinks.getInstance()
                            .getDynamicLink(intent)
                            .addOnSuccessListener(this) {}

                        val requestData = requireNotNull(intent.data)

                        // After openDeepLink, processing does not stop: the link still goes
                        // through the checks below and the delegate.
                        if (requestData.pathSegments.contains("invite")) {
                            Logger.debug("invite")

                            // coin mission
                            if (!localStore.getBoolean("is_first_user", true)
                                && localStore.isCoinMissionSwitchOn()
                                && localStore.locale == requestData.getQueryParameter("locale")
                            ) {
                                openDeepLink(
                                    "studyapp://bm/membership/coinmission"
                                )
                            } else {
                                openDeepLink("studyapp://home")
                            }
                        } else if (requestData.pathSegments.contains("timer_invite")) {
                            Logger.debug("timer_invite")
                            if (requestData.queryParameterNames.containsAll(requiredParameters.toList())) {
                                openDeepLink("studyapp://home/timer_invite")
                            }
                        }
                    }

                    intent.data = with(requireNotNull(intent.data).toString()) {
                        if (contains("qalculator") && localStore.getBoolean("sub_menu_qalculator_first", true)) {
                            toUri().buildUpon().appendQueryParameter("isFirst", "true").build()
                        } else {
                            this.toUri()
                        }
                    }

                    // Paywall links continue only when the mode is exactly PREMIUM. Any other mode
                    // sends the user to the main screen instead.
                    if (data.toString().contains(Regex("premium/paylp|premium/paywall"))) {
                        if (premiumManager.mode != PremiumManager.Mode.PREMIUM) {
                            openAppNavigator()
                            finish()
                            finish()
                            return
                        }
                    }

                    // Likewise, adfree links continue only in AD_FREE mode.
                    if (data.toString().contains("adfree")) {
                        if (premiumManager.mode != PremiumManager.Mode.AD_FREE) {
                            openAppNavigator()
                            finish()
                            finish()
                            return
                        }
                    }

                    // The app parameter is tried first. runCatching catches both the thrown
                    // Exception for a missing parameter and any failure inside openDeepLink(app),
                    // then falls back to web. A failure while opening web is not caught.
                    if (data.host == "business" && data.query != null) {
                        runCatching {
                            data.getQueryParameter("app")
                                ?.let { openDeepLink(it) }
                                ?: throw Exception()
                        }.onFailure {
                            data.getQueryParameter("web")
                                ?.let { openDeepLink(it) }
                                ?: Logger.warn("Query param(web) not found")
                        }
                    } else {
                        // The new URI is built from the original data, so it replaces any earlier
                        // rewrite of intent.data, such as the qalculator parameter.
                        if (data.toString().contains("home/schoolexam")) {
                            intent.data = Uri.parse(
                                data.toString()
                                    .replace("home/schoolexam", "home/study/schoolexam")
                            )
                        }
                        // Reads this activity's current intent and matches its URI against the
                        // registries in the companion list.
                        deepLinkDelegate.dispatchFrom(this)
                    }
                }
            }
        }

        // Reached by every branch that did not return early, including ones where no screen was
        // started.
        finish()
    }

    companion object {
        /**
         * Built once per process and shared by every instance. Registries are consulted in list
         * order, and listOfNotNull drops the reflective entry if it came back null.
         */
        val deepLinkDelegate: BaseDeepLinkDelegate =
            BaseDeepLinkDelegate(
                listOfNotNull(
                    AppDeepLinkModuleRegistry(),
                    NotificationDeepLinkModuleRegistry(),
                    SearchDeepLinkModuleRegistry(),
                    SettingDeepLinkModuleRegistry(),
                    TimerDeepLinkModuleRegistry(),
                    PremiumDeepLinkModuleRegistry(),
                    CommunityDeepLinkModuleRegistry(),
                    QnaDeepLinkModuleRegistry(),
                    SchoolExamDeepLinkModuleRegistry(),
                    ScannerDeepLinkModuleRegistry(),
                    ScrapNoteDeepLinkModuleRegistry(),
                    AcademyDeepLinkModuleRegistry(),
                    AdvertisementDeepLinkModuleRegistry(),
                    SchoolLifeDeepLinkModuleRegistry(),
                    // Created reflectively; left out of the list when it cannot be instantiated
                    try {
                        VideoExplanationDeepLinkModuleRegistry::class.java.newInstance() as BaseRegistry
                    } catch (e: Exception) {
                        // A failed instantiation is logged and the video routes are left out, so
                        // class initialisation still succeeds.
                        Logger.error(e)
                        null
                    }
                )
            )
    }
}
