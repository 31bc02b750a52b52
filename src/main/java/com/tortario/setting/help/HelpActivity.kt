/*
 * Shows a help page in a WebView inside an activity, choosing the page from an origin read from
 * the launching intent or deep link. At startup it refreshes the auth token if it is close to
 * expiry, asks the view model for the help URL and device headers, and loads the page. The WebView
 * client toggles a progress dialog per page, logs load errors, and on a main-frame 401 from the
 * service hosts forces a token refresh and reloads with auth. File uploads from the page go
 * through a permission check, a camera intent and an activity-result launcher. These share the
 * pending upload callback held in the activity.
 */
package com.tortario.setting.help

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.camera.CameraUtils
import com.tortario.qanda.baseapp.ui.setupToolbar
import com.tortario.qanda.baseapp.ui.webview.loadUrlWithAuth
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.WebDeepLink
import com.tortario.qanda.baseapp.util.permission.PermissionUtil
import com.tortario.qanda.baseapp.util.permission.ReadExternalPermissionUtil
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.domain.app.model.DeviceInfo
import com.tortario.qanda.setting.help.HelpOrigin
import com.tortario.setting.databinding.ActivityHelpBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

@AndroidEntryPoint(BaseActivity::class)
@AppDirDeepLink("report")
@WebDeepLink
class HelpActivity : Hilt_HelpActivity() {

    override val isContactActivity: Boolean = true

    private val viewModel: HelpViewModel by viewModels()
    private val binding: ActivityHelpBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityHelpBinding.inflate(layoutInflater)
    }
    @Inject
    lateinit var authTokenManager: AuthTokenManager

    // Deep links to the report page open with the coin membership origin; otherwise the origin comes from the intent extra
    private val origin: HelpOrigin? by lazy<HelpOrigin?> {
        val data = intent.data

        if (intent.getBooleanExtra("is_deep_link_flag", false)) {
            if (data != null && data.scheme?.startsWith("http") == true && data.host?.contains("links.service.example") == true) {
                val pathSegments = data.pathSegments
                if (pathSegments.last() == "report") {
                    return@lazy HelpOrigin.COIN_MEMBERSHIP
                }
            }
        } else {
            val name = intent.getStringExtra("origin")
            if (name != null) {
                return@lazy HelpOrigin.values().find { it.origin == name }
                    ?: throw IllegalArgumentException("Undefined origin: $name")
            }
        }
        null
    }

    /**
     * System back walks the WebView's own history first and leaves the activity only when there is
     * no earlier page.
     */
    override fun onBackPressed() {
        if (binding.webview.canGoBack()) {
            binding.webview.goBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Installs the WebView and Chrome clients, applies settings, then loads url with the device
     * headers as extra request headers. The clients are set before loadUrl so the first page's
     * callbacks reach them.
     */
    private fun loadUrl(activity: HelpActivity, url: String, deviceInfo: DeviceInfo) {
        binding.webview.isVerticalScrollBarEnabled = true
        binding.webview.isHorizontalScrollBarEnabled = false
        binding.webview.webViewClient = object : WebViewClient() {
            // Pairs with onPageStarted so each page load hides the dialog that onCreate or the
            // previous start showed.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                activity.lifecycleScope.launchCoroutine {
                    activity.dismissProgressDialog()
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                activity.lifecycleScope.launchCoroutine {
                    activity.showProgressDialog(true)
                }
            }

            // Only logs, together with whether the token is about to expire, so failures can be
            // related to auth state. The page itself is left as WebView shows it.
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                val url = request?.url
                val code = error?.errorCode
                val des = error?.description
                val expired = activity.authTokenManager.isTokenExpiring()
                Timber.e(Throwable("Url : ${url}} ErrorCode : ${code} Description : $des expired : $expired"))
            }

            override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                super.onReceivedHttpError(view, request, errorResponse)
                val url = request.url
                val code = errorResponse.statusCode
                val expired = activity.authTokenManager.isTokenExpiring()
                Timber.e(Throwable("Url : ${url}} StatusCode : ${code} expired : $expired"))

                // Host checks match either host exactly or as a parent domain, so subdomains of
                // either host also get the 401 handling.
                val host = request.url.host
                if (host != null && (host == "service.example" || host.endsWith(".service.example") ||
                    host == "service-dev.example" || host.endsWith(".service-dev.example"))
                ) {
                    // On 401 refresh the token and reload with the new authorization, at most 10 times
                    if (request.isForMainFrame && errorResponse.statusCode == 401) {
                        // retryCount lives on the activity and is never reset, so the 10 retries
                        // are shared across every page in this screen. It is incremented at once,
                        // before the refresh finishes. For example, with ten 401s already handled,
                        // an eleventh is only logged.
                        if (activity.retryCount < 10) {
                            Timber.e("Unauthorized: ${request.url}")
                            // Stops the failing load so the 401 response is not left on screen
                            // while the refresh runs.
                            view.stopLoading()
                            activity.lifecycleScope.launchCoroutine {
                                withContext(Dispatchers.IO) {
                                    activity.authTokenManager.refreshToken(
                                        forceRefresh = true
                                    )
                                }
                                // The refresh may finish after the activity is gone, so the reload
                                // is skipped for a detached view.
                                if (view.isAttachedToWindow) {
                                    view.loadUrlWithAuth(request.url.toString(), activity.authTokenManager.getAccessToken())
                                }
                            }
                            activity.retryCount += 1
                        }
                    }
                }
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // The base WebViewClient cancels the request, so pages with certificate errors are
                // not shown. This override adds only logging.
                super.onReceivedSslError(view, handler, error)
                val url = error?.url
                val primaryError = error?.primaryError
                val expired = activity.authTokenManager.isTokenExpiring()
                Timber.e(Throwable("Url : ${url}} PrimaryError : ${primaryError} expired : $expired"))
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Returning false lets the WebView itself follow every link instead of handing it
                // to another app.
                return false
            }
        }
        activity.binding.webview.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Returning true below obliges the activity to answer this callback exactly once.
                // Every path clears it after answering: the dismiss lambda here,
                // onPermissionDenied and fileChooserLauncher.
                activity.filePathCallback = filePathCallback
                if (ReadExternalPermissionUtil.hasPermission(activity)) {
                    activity.fileChooserLauncher.launch(CameraUtils.createCameraIntent())
                } else {
                    ReadExternalPermissionUtil.showSettingsDialog(
                        activity,
                        onDismiss = {
                            activity.filePathCallback?.onReceiveValue(null)
                            activity.filePathCallback = null
                        },
                        onPermissionSetting = {
                            with(ReadExternalPermissionUtil) { activity.requestGalleryPermission.launchPermissionRequest() }
                        },
                    )
                }
                return true
            }
        }
        // Clears the cache, including disk files, so the help page is fetched fresh rather than
        // from an earlier session.
        activity.binding.webview.clearCache(true)
        activity.binding.webview.settings.apply {
            allowContentAccess = true
            domStorageEnabled = true
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
        }
        activity.binding.webview.loadUrl(url, deviceInfo.headers)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.toolbar)
        setTitle(2132019423)
        // The progress dialog shown here is normally hidden by onPageFinished. The catch hides it
        // when the token refresh or use-case calls fail before any page starts.
        lifecycleScope.launchCoroutine {
            try {
                showProgressDialog(true)
                // Refreshing up front avoids a first load that would likely end in a 401 and use
                // up one of the retries.
                if (authTokenManager.isTokenExpiring()) {
                    withContext(Dispatchers.IO) {
                        authTokenManager.refreshToken(
                            forceRefresh = true
                        )
                    }
                }
                val url = viewModel.getHelpUrlUseCase(origin)
                loadUrl(this@HelpActivity, url, viewModel.deviceInfoUseCase(Unit))
            } catch (e: Throwable) {
                Timber.e(e)
                dismissProgressDialog()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar home button calls the base back handling directly, so it leaves the
            // activity even when the WebView has history.
            super.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Opens this app's details screen so the user can grant the permission there. If that intent
     * cannot be started, it falls back to the app list screen. It then answers the pending chooser
     * with null so the page is not left waiting.
     */
    private fun onPermissionDenied(activity: HelpActivity) {
        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.parse("package:${activity.packageName}")
            activity.startActivity(intent)
        } catch (e: Throwable) {
            Timber.e(e)
            activity.startActivity(Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS))
        }

        activity.filePathCallback?.onReceiveValue(null)
        activity.filePathCallback = null
    }

    /**
     * Counts 401-triggered refreshes for the whole activity lifetime. It is read and written on
     * the main thread from the WebView client.
     */
    private var retryCount = 0

    /**
     * The WebView's pending upload callback. It is non-null only while a chooser, permission
     * dialog or permission request is outstanding.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * Created as a field, at construction, so its result registration happens before the activity
     * starts, as the activity-result API requires. Both kinds of denial end the same way.
     */
    private val requestGalleryPermission: PermissionUtil.Permission.ReadExternalPermission = with(ReadExternalPermissionUtil) { requestFromActivity(
        onGranted = {
            fileChooserLauncher.launch(CameraUtils.createCameraIntent())
        },
        onDenied = {
            onPermissionDenied(this@HelpActivity)
        },
        onPermanentlyDenied = {
            onPermissionDenied(this@HelpActivity)
        }
    ) }

    /**
     * On RESULT_OK, parseResult turns the returned intent into the Uri array the page expects. Any
     * other result answers null, which the WebView treats as a cancelled selection.
     */
    private val fileChooserLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            filePathCallback?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(result.resultCode, result.data))
        } else {
            filePathCallback?.onReceiveValue(null)
        }
        filePathCallback = null
    }

    companion object {

        /**
         * Passing a null origin leaves the extra empty, which makes the origin property resolve to
         * null.
         */
        fun createIntent(context: Context, origin: HelpOrigin?): Intent {
            return Intent(context, HelpActivity::class.java)
                .putExtra("origin", origin?.origin)
        }
    }
}
