/*
 * Bridges the app's native services to React Native JavaScript: quick reads return values
 * directly, and slower work runs on a background coroutine scope and answers through a Promise.
 * The reads cover locale, server config, tablet flag, memory, request headers and a JSON user
 * profile. Other calls handle navigation and deep links, speech, snackbars and token storage.
 * Dependencies are fetched lazily from Hilt entry points the first time each is used. The speech
 * engine and the coroutine scope are shared state: both are set up with the module and torn down
 * in invalidate, and restartApp also cancels the scope. Most failures are logged and resolved with
 * null, while getRefreshedAccessToken is the one call that rejects.
 */
package com.tortario.qanda.react

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.FrameLayout
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableType
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.processphoenix.ProcessPhoenix
import com.tortario.qanda.R
import com.tortario.login.domain.usecase.UpdateGifticonSwitchInfoUseCase
import com.tortario.login.ui.LoginActivity
import com.tortario.qanda.baseapp.share.ShareModule
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.base.BaseEntryPoint
import com.tortario.qanda.baseapp.util.WidgetRefresher
import com.tortario.qanda.baseapp.util.loadLocalizedString
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.baseapp.util.payment.PremiumManager
import com.tortario.qanda.baseapp.util.payment.PremiumStatus
import com.tortario.qanda.baseapp.util.payment.review.InAppReview
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.core.graphics.dp
import com.tortario.qanda.data.account.AttestationHeaderManager
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.deeplink.DeferredDeepLinkManager
import com.tortario.qanda.domain.academy.usecase.FetchAcademyUserProfileUseCase
import com.tortario.qanda.domain.account.log.AuthAnalytics
import com.tortario.qanda.domain.account.repository.AuthRepository
import com.tortario.qanda.domain.account.usecase.GetMeUseCase
import com.tortario.qanda.domain.account.usecase.RefreshMeUseCase
import com.tortario.qanda.domain.app.usecase.GetAdvertisingIdUseCase
import com.tortario.qanda.domain.locale.model.AppLocale
import com.tortario.qanda.domain.locale.repository.LocaleRepository
import com.tortario.qanda.webview.QandaWebViewHeadersProvider
import dagger.hilt.android.EntryPointAccessors
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.json.JSONObject
import timber.log.Timber

/**
 * The annotation name and getName both return NAME, and JavaScript looks the module up by that
 * string.
 */
@ReactModule(name = QandaAppModule.NAME)
class QandaAppModule(private val reactContext: ReactApplicationContext) :
    NativeQandaAppModuleSpec(reactContext) {

    /**
     * Created in initialize and set back to null by destroyTTS, so the speech calls quietly do
     * nothing before setup or after teardown.
     */
    private var tts: TextToSpeech? = null

    // Lazily resolved dependencies
    private val isTablet: Boolean by lazy {
        // The value comes from a boolean resource, so resource qualifiers for the device decide
        // it, and it is read once and then cached.
        reactContext.resources.getBoolean(R.bool.isTablet)
    }

    val localStore: LocalStore by lazy {
        // Public, unlike the other dependencies; it is resolved from BaseEntryPoint on first
        // access and reused after that.
        EntryPointAccessors.fromApplication(reactContext, BaseEntryPoint::class.java).localStore
    }

    private val headerProvider: QandaWebViewHeadersProvider by lazy {
        // Each lazy dependency looks up its Hilt entry point on the application only when first
        // touched, which keeps module construction light.
        EntryPointAccessors.fromApplication(reactContext, ReactNativeEntryPoint::class.java).getWebViewHeadersProvider()
    }

    private val authTokenManager: AuthTokenManager by lazy {
        EntryPointAccessors.fromApplication(reactContext, ReactNativeEntryPoint::class.java).getAuthTokenManager()
    }

    private val getMeUseCase: GetMeUseCase by lazy {
        EntryPointAccessors.fromApplication(reactContext, ReactNativeEntryPoint::class.java).getGetMeUseCase()
    }

    private val refreshMeUseCase: RefreshMeUseCase by lazy {
        EntryPointAccessors.fromApplication(reactContext, ReactNativeEntryPoint::class.java).getRefreshMeUseCase()
    }

    private val authRepository: AuthRepository by lazy {
        EntryPointAccessors.fromApplication(reactContext, ReactNativeEntryPoint::class.java).getAuthRepository()
    }

    private val premiumManager: PremiumManager by lazy {
        EntryPointAccessors.fromApplication(reactContext, ReactNativeEntryPoint::class.java).getPremiumManager()
    }

    private val inAppReview: InAppReview by lazy {
        EntryPointAccessors.fromApplication(reactContext, ReactNativeEntryPoint::class.java).getInAppReview()
    }

    private val localeRepository: LocaleRepository by lazy {
        EntryPointAccessors.fromApplication(reactContext, ReactNativeEntryPoint::class.java).getLocaleRepository()
    }

    private val fetchAcademyUserProfileUseCase: FetchAcademyUserProfileUseCase by lazy {
        EntryPointAccessors.fromApplication(reactContext, ReactNativeEntryPoint::class.java).getFetchAcademyUserProfileUseCase()
    }

    private val getAdvertisingIdUseCase: GetAdvertisingIdUseCase by lazy {
        EntryPointAccessors.fromApplication(reactContext, ReactNativeEntryPoint::class.java).getAdvertisingIdUseCase()
    }

    private val updateGifticonSwitchInfoUseCase: UpdateGifticonSwitchInfoUseCase by lazy {
        EntryPointAccessors.fromApplication(reactContext, ReactNativeEntryPoint::class.java).getUpdateGifticonSwitchInfoUseCase()
    }

    private val authAnalytics: AuthAnalytics by lazy {
        EntryPointAccessors.fromApplication(reactContext, ReactNativeEntryPoint::class.java).getAuthAnalytics()
    }

    private val attestationHeaderManager: AttestationHeaderManager by lazy {
        EntryPointAccessors.fromApplication(reactContext, BaseEntryPoint::class.java).attestationHeaderManager
    }

    /**
     * SupervisorJob keeps one failing child from cancelling its siblings, and the IO dispatcher
     * keeps repository and network calls off the bridge thread. Once cancel() runs in invalidate
     * or restartApp, this scope's job stays cancelled for good.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private fun destroyTTS() {
        // The engine is stopped before shutdown, and the field is cleared so later speak calls hit
        // the null-safe path.
        tts?.stop()
        tts?.shutdown()
        tts = null
    }

    init {
        // Publishes the context through the companion so code outside the bridge can reach it;
        // each new module instance overwrites the previous value.
        Companion.sharedReactContext = reactContext
    }

    override fun initialize() {
        super.initialize()
        // The init listener runs asynchronously after construction, so by then tts already holds
        // this engine. US English is set only on SUCCESS; if setup fails, the language is left
        // unchanged.
        tts = TextToSpeech(reactContext) {
            if (it == TextToSpeech.SUCCESS) {
                tts?.let {
                    it.setLanguage(Locale.US)
                }
            }
        }
    }

    override fun invalidate() {
        // Releases the speech engine and cancels pending background jobs when the bridge tears
        // this module down.
        super.invalidate()
        destroyTTS()
        coroutineScope.cancel()
    }

    override fun getName(): String {
        return NAME
    }

    override fun getCurrentServerName(): String {
        // Returns the server config name stored in LocalStore as it stands.
        return localStore.baseConfigName
    }

    override fun isTabletSync(): Boolean {
        return isTablet
    }

    override fun restartApp() {
        coroutineScope.cancel()
        ProcessPhoenix.triggerRebirth(reactContext)
    }

    override fun getDefaultHeader(): String {
        // The header map is serialised as one JSON object string, so a map of {"A" to "b"} becomes
        // {"A":"b"}.
        val headersMap = headerProvider.getHeaders()
        return JSONObject(headersMap).toString()
    }

    override fun getLocalizedString(key: String, args: ReadableArray): String? {
        // Builds the format arguments. Strings are kept and numbers are read as Int, so 2.5 is
        // passed as 2. Any other type, such as a boolean or map, makes the whole call return null.
        val nativeArgs = ArrayList<Any>()
        for (i in 0 until args.size()) {
            when (args.getType(i)) {
                ReadableType.String -> args.getString(i)?.let { nativeArgs.add(it) }
                ReadableType.Number -> nativeArgs.add(args.getInt(i))
                else -> return null
            }
        }

        return try {
            val context = reactContext
            // The key is looked up by resource name. getIdentifier returns 0 when no string has
            // that name, which leads to the null branch.
            val stringId = context.resources.getIdentifier(
                key,
                "string",
                context.packageName
            )

            if (stringId > 0) {
                // The text is formatted only when arguments were given, so a template called with
                // none comes back as stored, placeholders included. For example "%1$s has %2$d"
                // with ["A", 3] gives "A has 3". A mismatch between arguments and placeholders
                // throws and is caught below as null.
                if (nativeArgs.isNotEmpty()) {
                    var unwrapped = context.loadLocalizedString(stringId)
                    unwrapped = String.format(unwrapped, *nativeArgs.toTypedArray())
                    unwrapped
                } else {
                    context.loadLocalizedString(stringId)
                }
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun getDeviceLocale(): String {
        // Gives only the lowercased language code of the default locale, for example "en" for
        // en_US.
        return Locale.getDefault().language.lowercase(Locale.US)
    }

    override fun burstReview() {
        // The review flow starts only when the manager is ready and the current activity is a
        // BaseActivity; otherwise nothing happens.
        inAppReview.initManager {
            (currentActivity as? BaseActivity)?.let {
                inAppReview.launchReviewFlow(it)
            }
        }
    }

    override fun postDeeplinkNotification(deeplink: String) {
        reactContext.openDeepLink(deeplink)
    }

    override fun getLocale(): String {
        return localStore.locale
    }

    override fun hasLocaleSet(): Boolean {
        return localeRepository.getStoredLocale() != null
    }

    override fun setLocale(locale: String) {
        // Matches the exact AppLocale.locale string. An unknown value is ignored without error,
        // and nothing is persisted.
        val value = AppLocale.values().find { it.locale == locale }

        if (value != null) {
            // The widget refresh comes after the locale is stored, so the widget picks up the new
            // language.
            coroutineScope.launchCoroutine {
                localeRepository.setAppLocale(value)

                // Refresh widget to reflect language change
                WidgetRefresher.refreshCameraWidget(reactContext)
            }
        }
    }

    override fun finish(result: String?) {
        // "COMPLETED" maps to RESULT_OK and "DISMISSED" to RESULT_CANCELED. Any other value,
        // including null, leaves the result untouched, but the activity is still finished.
        val resultCode = when (result) {
            "COMPLETED" -> Activity.RESULT_OK
            "DISMISSED" -> Activity.RESULT_CANCELED
            else -> null
        }
        resultCode?.let { reactContext.currentActivity?.setResult(it) }
        reactContext.currentActivity?.finish()
    }

    override fun getUserInfo(): String {
        // Reads a snapshot of the premium state: a user with a free trial available is
        // "freeTrialEnabled", any Using state is "subscribed", and everything else is "normal".
        val premiumUserState = premiumManager.premiumStatus.value

        val status = when (premiumUserState) {
            is PremiumStatus.NotUsing.FreeTrialAvailable -> "freeTrialEnabled"
            is PremiumStatus.Using -> "subscribed"
            else -> "normal"
        }

        // Copies the current user into a mutable map so membership fields can be added below;
        // school becomes a nested map when present.
        val userData = getMeUseCase().run {
            mapOf(
                "userId" to userId,
                "userType" to userType?.name?.lowercase(),
                "profileGroups" to profileGroups.map { it.name.lowercase() },
                "qandaUniqueId" to qandaUniqueId,
                "email" to email,
                "nickname" to nickname,
                "profileImageUri" to profileImageUri,
                "socialProvider" to socialProvider,
                "nationalNumber" to nationalNumber,
                "olderThanFourteen" to olderThanFourteen,
                "studyMessage" to studyMessage,
                "grade" to grade,
                "school" to school?.run {
                    mapOf(
                        "id" to id,
                        "name" to name,
                        "gradeCategory" to gradeCategory,
                        "schoolClassId" to schoolClassId,
                        "schoolClassName" to schoolClassName,
                        "schoolClassStatus" to schoolClassStatus?.name,
                    )
                },
                "annualProfileUpdateConfigId" to annualProfileUpdateConfigId,
            )
        }.toMutableMap()

        // Membership details come from the current subscription, and the two booleans fall back to
        // false when there is no user status or subscription.
        userData["productType"] = premiumManager.userStatus?.currentSubscription?.plan?.name
        userData["membershipState"] = status
        userData["membershipExpireAt"] = premiumManager.userStatus?.currentSubscription?.billingInfo?.nextBillingAt
        userData["membershipIsAutoRenewing"] = premiumManager.userStatus?.currentSubscription?.isAutoRenewing ?: false
        userData["membershipIsTrialPeriod"] = premiumManager.userStatus?.currentSubscription?.isTrialPeriod ?: false

        return JSONObject(userData).toString()
    }

    override fun toggleIsRootNavigationStack(isRoot: Boolean) {}

    override fun handleDeeplink(deeplink: String) {
        reactContext.openDeepLink(deeplink)
    }

    override fun refreshMyInfo(shouldUpdateTabBar: Boolean, promise: Promise) {
        // The user is refreshed before premium status, then "onUpdateUserInfo" is emitted with no
        // payload. The promise resolves null on both success and failure, so JavaScript only
        // learns that the call finished.
        coroutineScope.launchCoroutine {
            try {
                refreshMeUseCase.refreshMe()
                premiumManager.refreshPremiumStatus()

                val eventEmitter = reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                eventEmitter?.emit("onUpdateUserInfo", null)
                promise.resolve(null)
            } catch (e: Exception) {
                Timber.d(e)
                promise.resolve(null)
            }
        }
    }

    override fun textToSpeech(lang: String, text: String) {
        // QUEUE_FLUSH drops any speech still queued, then 500 ms of silence is queued after the
        // new text. The engine speaks in the language set in initialize.
        tts?.speak(text, TextToSpeech.QUEUE_FLUSH, null, null)
        tts?.playSilentUtterance(500, TextToSpeech.QUEUE_ADD, null)
    }

    override fun getBaseServerUrl(): String {
        // Reads the stored base URL override and falls back to the built-in default when none is
        // set.
        val localStore = LocalStore(reactContext)
        val overrideServerUrl = localStore.baseUrl
        return overrideServerUrl ?: "https://api-gateway.example/"
    }

    override fun shareWithMetadata(link: String, title: String, description: String, imageUrl: String?) {
        // Hands the link and its metadata to ShareModule; imageUrl may be null.
        ShareModule.share(
            context = reactContext,
            link = link,
            title = title,
            description = description,
            thumbnail = imageUrl
        )
    }

    override fun updateGifticonSwitchInfo() {
        coroutineScope.launchCoroutine {
            try {
                // Errors are logged and not reported back, since this call returns nothing to
                // JavaScript.
                updateGifticonSwitchInfoUseCase.syncGifticonSwitch()
            } catch (e: Exception) {
                Timber.e(e, "Failed to update gifticon switch info")
            }
        }
    }

    override fun getAttestationResult(promise: Promise) {
        coroutineScope.launchCoroutine {
            try {
                // Resolves with the attestation header, or with null when getting it throws.
                val result = attestationHeaderManager.getAttestationHeader()
                promise.resolve(result)
            } catch (e: Exception) {
                Timber.e(e, "Failed to get attestation result")
                promise.resolve(null)
            }
        }
    }

    override fun handleNativeDeepLink(url: String) {
        try {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                // NEW_TASK is needed because the activity is started from a non-activity context.
                // Parse errors and a missing handler are caught and only logged.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            reactContext.startActivity(intent)
        } catch (e: Exception) {
            Timber.d(e)
        }
    }

    override fun showSnackBar(
        message: String,
        bottomMargin: Double,
        actionLabel: String?,
        isError: Boolean,
        actionCallback: Callback
    ) {
        // Returns silently when no activity is attached or it has no content view, so the message
        // is simply not shown.
        val activity = reactContext.currentActivity ?: return
        val contentView: View = activity.findViewById<View>(android.R.id.content) ?: return

        val snackbar = Snackbar.make(
            contentView,
            message,
            Snackbar.LENGTH_SHORT
        )

        if (actionLabel != null) {
            // The callback runs when the action is tapped. A React Native callback may be invoked
            // only once, and tapping the action dismisses the snackbar.
            snackbar.setAction(actionLabel) {
                actionCallback.invoke()
            }
        }

        val snackbarView: View = snackbar.view
        val layoutParams = snackbarView.layoutParams
        val marginSide = 12.dp
        // bottomMargin arrives in dp as a double and is rounded before conversion, so 15.6 becomes
        // 16 dp, then pixels. The side margins are fixed at 12 dp.
        val bottomMarginPx = bottomMargin.roundToInt().dp

        // The margins are applied only when the snackbar's layout params are FrameLayout params;
        // otherwise the default placement stays.
        if (layoutParams is FrameLayout.LayoutParams) {
            layoutParams.setMargins(marginSide, 0, marginSide, bottomMarginPx)
            snackbarView.layoutParams = layoutParams
        }

        snackbar.show()
    }

    override fun saveTokens(accessToken: String, refreshToken: String, expiresIn: Double) {
        try {
            // The fractional part is dropped, so 3600.9 becomes 3600. Note the manager takes the
            // arguments in the order access token, expiry, refresh token.
            val expire = expiresIn.toLong()
            authTokenManager.saveTokens(accessToken, expire, refreshToken)
        } catch (e: Exception) {
            Timber.e(e, "Failed to save tokens from React Native")
        }
    }

    override fun getRefreshedAccessToken(promise: Promise) {
        try {
            // Resolves the stored token or null when there is none. Unlike the other promise
            // calls, a thrown error here rejects with code "ERROR".
            val accessToken = authTokenManager.getAccessToken()
            if (accessToken == null) {
                promise.resolve(null)
            } else {
                promise.resolve(accessToken)
            }
        } catch (e: Exception) {
            promise.reject("ERROR", e.message)
        }
    }

    override fun logout() {
        // Runs on the main dispatcher because it starts an activity and finishes the current one.
        // A failed logout is logged, and navigation to login still goes ahead.
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launchCoroutine {
            try {
                authRepository.logout()
            } catch (e: Throwable) {
                Timber.d(e)
            }
            // Navigate to LoginActivity after logout
            val reactContext = this@QandaAppModule.reactContext
            val intent = Intent(reactContext, LoginActivity::class.java).apply {
                // NEW_TASK is required because the activity is started from the application-level
                // React context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            reactContext.startActivity(intent)
            reactContext.currentActivity?.finish()
        }
    }

    override fun logSignUp(authType: String, shareSource: String?) {
        coroutineScope.launchCoroutine {
            try {
                // The user is refreshed first so the sign-up event carries the latest user data.
                val user = refreshMeUseCase.refreshMe()
                authAnalytics.logSignUp(authType, user)
            } catch (e: Exception) {
                Timber.e(e, "Failed to log sign up")
            }
        }
    }

    override fun setNativeDeepLinkReady() {
        // Marks the native side as ready on the shared manager.
        DeferredDeepLinkManager.initialized = true
    }

    override fun consumeDeferredDeepLink(promise: Promise) {
        // Consume reads the link and then removes it, so a second call resolves null. If prefs is
        // null, the promise resolves null.
        val deepLink = DeferredDeepLinkManager.prefs?.getString("deferred_deep_link", null)
        if (deepLink != null) {
            DeferredDeepLinkManager.prefs?.edit()?.remove("deferred_deep_link")?.apply()
            promise.resolve(deepLink)
        } else {
            promise.resolve(null)
        }
    }

    override fun peekDeferredDeepLink(promise: Promise) {
        // Unlike consume, this leaves the stored link in place.
        val deepLink = DeferredDeepLinkManager.prefs?.getString("deferred_deep_link", null)
        promise.resolve(deepLink)
    }

    override fun fetchAcademyUserProfile() {
        coroutineScope.launchCoroutine {
            // Runs in the background; its result is not returned to JavaScript.
            fetchAcademyUserProfileUseCase()
        }
    }

    override fun setBundleVersion(version: String) {
        // Stores the JavaScript bundle version under the "react_bundle_version" key.
        localStore.putString("react_bundle_version", version)
    }

    override fun getAdvertisingId(promise: Promise) {
        coroutineScope.launchCoroutine {
            try {
                // A null ad id resolves null. Otherwise the app key is read from manifest
                // meta-data, and if the key is missing or unreadable the "adPopcornAppKey" field
                // is left out while "adId" is still returned.
                val adId = getAdvertisingIdUseCase()
                if (adId != null) {
                    var adPopcornAppKey: String? = null
                    try {
                        val packageName = this@QandaAppModule.reactContext.packageName
                        val appInfo = this@QandaAppModule.reactContext.packageManager.getApplicationInfo(
                            packageName,
                            PackageManager.GET_META_DATA
                        )
                        adPopcornAppKey = appInfo.metaData?.get("adpopcorn_ssp_app_key")?.toString()
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to get adPopcornAppKey from manifest")
                    }

                    val result = WritableNativeMap().apply {
                        putString("adId", adId)
                        adPopcornAppKey?.let { putString("adPopcornAppKey", it) }
                    }
                    promise.resolve(result)
                } else {
                    promise.resolve(null)
                }
            } catch (e: Exception) {
                Timber.e(e, "Failed to get advertising ID")
                promise.resolve(null)
            }
        }
    }

    override fun getTotalMemorySync(): Double {
        // Returns -1.0 when the service is unavailable; otherwise it returns total device memory
        // in bytes as a double.
        val activityManager = reactContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        if (activityManager == null) {
            Timber.e("getTotalMemorySync: ActivityManager unavailable")
            return -1.0
        }
        val mi = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(mi)
        return mi.totalMem.toDouble()
    }

    /**
     * 현재 Activity의 패키지명을 반환.
     */
    override fun getPackageName(): String? {
        // Null when no activity is attached.
        return currentActivity?.packageName
    }

    companion object {
        const val NAME = "QandaAppModule"

        /**
         * JvmField exposes the property as a static field. Volatile makes a write from one thread
         * visible to readers on others. The lint warning is suppressed because the field holds a
         * context statically.
         */
        @JvmField
        @Volatile
        @SuppressLint("StaticFieldLeak")
        var sharedReactContext: ReactApplicationContext? = null
    }
}
