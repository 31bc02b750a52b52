/*
 * This React Native module turns JavaScript calls into Android navigation: an image viewer, the
 * camera, the gallery, going back, resetting to home, and the paywall. Most methods first find the
 * current activity and then pick what to launch from. That is a fragment under MainActivity's
 * primary navigation fragment, the first BaseReactFragment of a FragmentActivity, or the activity
 * itself. Camera and gallery intents share request code CAMERA_REQUEST, so the result returns to
 * whichever fragment or activity started them. openCameraFromWeb reports failures through its
 * promise, while openPaywall only logs them.
 */
package com.tortario.qanda.react

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.baseapp.model.ZoomableImage
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.PremiumPurchaseNavigation
import com.tortario.qanda.baseapp.ui.base.BaseReactActivity
import com.tortario.qanda.baseapp.ui.base.BaseReactFragment
import com.tortario.qanda.baseapp.ui.base.ReactBackEvent
import com.tortario.qanda.data.locale.LocaleWrapper
import com.tortario.qanda.domain.account.usecase.RefreshMeUseCase
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.domain.camera.model.toCameraMode
import com.tortario.qanda.domain.common.model.webview.WebViewCameraLaunchData
import com.tortario.qanda.domain.imageupload.model.imageKeySourceOf
import com.tortario.qanda.mainV2.ui.MainActivity
import com.tortario.qanda.zoom.ui.ZoomableImageActivity
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import timber.log.Timber

/**
 * The annotation name and getName both return NAME, so JavaScript finds the module under the same
 * "RouterModule" key.
 */
@ReactModule(name = RouterModule.NAME)
class RouterModule(val reactContext: ReactApplicationContext) : NativeRouterModuleSpec(reactContext) {
    override fun getName(): String {
        return NAME
    }

    /**
     * Entries that are not strings are dropped, and a null array gives an empty list. For example,
     * ["a", 3, "b"] yields two images. The viewer always opens at position 0, even when the list
     * is empty.
     */
    override fun navigateImageViewer(imageUris: ReadableArray?) {
        val imageList: List<ZoomableImage> = imageUris?.toArrayList()
                ?.mapNotNull { (it as? String)?.let(Uri::parse) }
                .orEmpty()
                .map { ZoomableImage(null, it, null, null, null) }
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the React
        // application context rather than from an activity.
        val intent: Intent =
                ZoomableImageActivity.createIntentWithPosition(reactContext, 0, ArrayList(imageList))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        reactContext.startActivity(intent)
    }

    override fun openCamera(mode: String) {
        // Only MainActivity is searched for a fragment, so under any other activity
        // currentFragment stays null and the activity launches instead.
        val currentActivity = reactContext.currentActivity as? FragmentActivity
        val primaryNavigationFragment = (currentActivity as? MainActivity)
            ?.supportFragmentManager
            ?.primaryNavigationFragment
        // The first child of the primary navigation fragment's child manager is taken as the
        // fragment that receives the camera result.
        val currentFragment = primaryNavigationFragment
            ?.childFragmentManager
            ?.fragments
            ?.firstOrNull()
        // The mode string sets both the camera mode and the entry point. Any string outside the
        // listed ones becomes a WebView entry point carrying the raw text, so "homework" gives
        // CameraEntryPoint.WebView("homework").
        val intent = AppNavigatorProvider.appNavigator.createCameraRequestIntent(
            reactContext,
            CameraRequest.create(
                mode.toCameraMode(),
                when (mode) {
                    "translation" -> CameraEntryPoint.Translation
                    "question" -> CameraEntryPoint.Question
                    "question_chat" -> CameraEntryPoint.QuestionChat
                    "search" -> CameraEntryPoint.Search
                    "profile" -> CameraEntryPoint.Profile
                    "schoolexam" -> CameraEntryPoint.SchoolExam
                    "review_note" -> CameraEntryPoint.ScrapNote
                    "settings" -> CameraEntryPoint.Settings
                    else -> CameraEntryPoint.WebView(mode)
                },
                CAMERA_REQUEST
            )
        )
        // Launching from the fragment routes the result to that fragment. If no fragment was
        // found, the activity is used, and when there is no activity nothing starts.
        if (currentFragment == null) {
            this.currentActivity?.startActivityForResult(intent, CAMERA_REQUEST)
        } else {
            currentFragment.startActivityForResult(intent, CAMERA_REQUEST)
        }
    }

    override fun openCameraFromWeb(data: ReadableMap?, promise: Promise?) {
        // Missing keys fall back to mode "FACE", storage "QNA_IMAGE" and an empty session key. A
        // missing entryPoint stays null until the request substitutes the mode for it.
        val cameraData = WebViewCameraLaunchData(
            mode = data?.getString("mode") ?: "FACE",
            storageName = data?.getString("storageName") ?: "QNA_IMAGE",
            entryPoint = data?.getString("entryPoint"),
            sessionStorageKey = data?.getString("sessionStorageKey") ?: "",
        )
        // Any exception thrown while building or launching the request is passed to promise.reject
        // rather than propagated to the bridge.
        try {
            val currentActivity = reactContext.currentActivity
            if (currentActivity is BaseReactActivity) {
                // The request uses default take, crop and paint steps. With no entryPoint and mode
                // "FACE", the entry point becomes CameraEntryPoint.WebView("FACE").
                val request = CameraRequest(
                    takeRequest = CameraRequest.TakeRequest(),
                    cropRequest = CameraRequest.CropRequest(),
                    paintRequest = CameraRequest.PaintRequest(),
                    imageSource = imageKeySourceOf(cameraData.storageName),
                    cameraMode = cameraData.mode.toCameraMode(),
                    cameraEntryPoint = CameraEntryPoint.WebView(cameraData.entryPoint ?: cameraData.mode),
                )
                // The activity's own cameraLauncher handles the launch and receives the result.
                currentActivity.cameraLauncher.launch(request)
            } else if (currentActivity is FragmentActivity) {
                // Only the activity's top-level fragments are searched, and the first
                // BaseReactFragment among them is chosen.
                val targetFragment = currentActivity.supportFragmentManager.fragments
                    .firstOrNull {
                        it is BaseReactFragment
                    }
                if (targetFragment is BaseReactFragment) {
                    val request = CameraRequest(
                        takeRequest = CameraRequest.TakeRequest(),
                        cropRequest = CameraRequest.CropRequest(),
                        paintRequest = CameraRequest.PaintRequest(),
                        imageSource = imageKeySourceOf(cameraData.storageName),
                        cameraMode = cameraData.mode.toCameraMode(),
                        cameraEntryPoint = CameraEntryPoint.WebView(cameraData.entryPoint ?: cameraData.mode),
                    )
                    targetFragment.cameraLauncher.launch(request)
                } else {
                    // The activity is a FragmentActivity but holds no BaseReactFragment, so there
                    // is no launcher to use.
                    promise?.reject(Error("No suitable activity or fragment found"))
                }
            } else {
                // This branch is reached when there is no current activity or it is not a
                // FragmentActivity.
                promise?.reject(Error("Current activity is not a BaseReactActivity"))
            }
        } catch (e: Exception) {
            promise?.reject(e)
        }
    }

    /**
     * Unlike openCamera, an activity other than MainActivity falls back to its own first top-level
     * fragment.
     */
    override fun openImageGallery() {
        val currentActivity = reactContext.currentActivity as? FragmentActivity
        val currentFragment: Fragment? = if (currentActivity is MainActivity) {
            currentActivity
                .supportFragmentManager
                .primaryNavigationFragment
                ?.childFragmentManager
                ?.fragments
                ?.firstOrNull()
        } else {
            currentActivity
                ?.supportFragmentManager
                ?.fragments
                ?.firstOrNull()
        }
        // The caller cannot choose the parameters: the request is always FACE mode with the
        // Profile entry point.
        val intent = AppNavigatorProvider.appNavigator.createCameraRequestIntent(
            reactContext,
            CameraRequest.create(
                CameraMode.FACE,
                CameraEntryPoint.Profile,
                CAMERA_REQUEST,
            )
        )
        if (currentFragment == null) {
            this.currentActivity?.startActivityForResult(intent, CAMERA_REQUEST)
        } else {
            currentFragment.startActivityForResult(intent, CAMERA_REQUEST)
        }
    }

    /**
     * The use case is resolved from the Hilt application entry point on first access, not when the
     * module is constructed.
     */
    private val refreshMeUseCase: RefreshMeUseCase by lazy {
        EntryPointAccessors.fromApplication(reactContext, ReactNativeEntryPoint::class.java).getRefreshMeUseCase()
    }
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the others, and
     * Dispatchers.Main runs them on the UI thread.
     */
    private val coroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.Main
    )

    /**
     * The event goes out through RCTDeviceEventEmitter under eventName. Null params emits the
     * event with no payload.
     */
    private fun sendEventToReactNative(eventName: String, params: WritableMap?) {
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
            ?.emit(eventName, params)
    }

    /**
     * The text is looked up through the context returned by LocaleWrapper.wrap, not directly from
     * reactContext.
     */
    private fun showToastMessage(textId: Int) {
        Toast.makeText(reactContext, LocaleWrapper.wrap(reactContext).getString(textId), Toast.LENGTH_SHORT).show()
    }

    companion object {
        const val NAME = "RouterModule"
        /**
         * This request code is shared by openCamera and openImageGallery, both as the
         * startActivityForResult code and inside CameraRequest.create.
         */
        const val CAMERA_REQUEST = 99
    }

    private var currentPaywallPromise: Promise? = null

    /**
     * Only an activity implementing ReactBackEvent handles the call. Otherwise nothing happens.
     */
    override fun goBack() {
        (reactContext.currentActivity as? ReactBackEvent)?.goBack()
    }

    /**
     * The home intent is started in a new task before the current activity is finished. With no
     * current activity, only the home screen opens.
     */
    override fun resetToHome() {
        reactContext.startActivity(AppNavigatorProvider.appNavigator.createHomeIntent(reactContext).addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK))
        reactContext.currentActivity?.finish()
    }

    /**
     * The paywall opens for the screen named by from (this version's paywall takes no path, URL or
     * mode). Failures are only logged and are not reported back to JavaScript.
     */
    override fun openPaywall(from: String?, path: String?, url: String?, mode: String?) {
        // The target is found the same way as in openCameraFromWeb, and a null from is sent as an
        // empty string.
        try {
            val currentActivity = reactContext.currentActivity
            if (currentActivity is BaseReactActivity) {
                val request = PremiumPurchaseNavigation.Premium.Paywall(from = from.orEmpty())
                currentActivity.premiumPurchaseLauncher.launch(request)
            } else if (currentActivity is FragmentActivity) {
                val targetFragment = currentActivity.supportFragmentManager.fragments
                    .firstOrNull {
                        it is BaseReactFragment
                    }
                if (targetFragment is BaseReactFragment) {
                    val request = PremiumPurchaseNavigation.Premium.Paywall(from = from.orEmpty())
                    targetFragment.premiumPurchaseLauncher.launch(request)
                } else {
                    // A FragmentActivity without any BaseReactFragment only logs this warning.
                    Timber.w("No suitable activity or fragment found")
                }
            } else {
                // A null activity, or one that is not a FragmentActivity, also only logs.
                Timber.w("Current activity is not a BaseReactActivity")
            }
        } catch (e: Exception) {
            // Launch exceptions are logged at debug level and swallowed.
            Timber.d(e)
        }
    }
}
