/*
 * Hosts the Q&A home page in a web view and links it to the native camera. onCreate sets up the
 * client and the JavaScript bridge, refreshes the auth token if it is expiring, and then loads
 * either a deep link or a URL built from the intent extras. When the page asks for the camera,
 * openCamera saves the page's session-storage key in the view model and launches a take-and-crop
 * request. The cropped image goes to the view model, whose load state is written back to the page
 * under that key. The view model's isLoading flag is shared by the web view client and the back
 * handler.
 */
package com.tortario.qanda.qna.home.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.baseapp.camera.contract.CameraContract
import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.webview.CameraWebViewInterface
import com.tortario.qanda.baseapp.ui.webview.CameraWebViewInterfaceContract
import com.tortario.qanda.baseapp.ui.webview.BaseWebViewActivity
import com.tortario.qanda.baseapp.ui.webview.QandaWebView
import com.tortario.qanda.baseapp.util.AppDeepLink
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.createTaskStack
import com.tortario.qanda.core.properties.longExtraDefault
import com.tortario.qanda.core.properties.stringExtraDefault
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.domain.camera.model.toCameraMode
import com.tortario.qanda.domain.common.model.webview.WebViewCameraLaunchData
import com.tortario.qanda.domain.imageupload.model.ImageKeySource
import com.tortario.qanda.domain.imageupload.model.fromSource
import com.tortario.qanda.qna.databinding.ActivityQnaHomeWebViewBinding
import com.tortario.qanda.ui.LoadState
import com.tortario.qanda.webview.QandaWebViewHeadersProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AppDirDeepLink
@AndroidEntryPoint(BaseWebViewActivity::class)
class QnaHomeWebViewActivity : Hilt_QnaHomeWebViewActivity(), CameraWebViewInterfaceContract {

    /**
     * Inflated on first use; onCreate first reads it for setContentView, and every later view
     * access goes through this same instance.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityQnaHomeWebViewBinding.inflate(layoutInflater)
    }

    override fun getWebView(): WebView = binding.webView

    private val viewModel: QnaHomeViewModel by viewModels()

    /**
     * Optional intent extras, passed unchanged to getQnaStudentUrl when the page is not opened
     * from a deep link.
     */
    private val imageKey: String? by stringExtraDefault()
    private val sourceId: Long by longExtraDefault()
    private val sourceType: String? by stringExtraDefault()

    // The camera's result (kind 0 of the tree's merged CameraResultListener, whose other kind is the scrap note's):
    // a cropped photo is uploaded and its key handed to the page; without one, the page's callback is told of the cancel.
    private val cameraLauncher = registerForActivityResult(CameraContract()) { result ->
        val cropUri = result?.cropResult?.croppedUri
        // The source falls back to QNA_IMAGE when the camera reports none; the converter lets the
        // view model turn the content URI into a file.
        if (cropUri != null) {
            viewModel.getQuestionImageKey(cropUri, result.imageSource ?: ImageKeySource.QNA_IMAGE, CameraUriConverter(this))
        } else {
            // Written under the key that openCamera saved, which is the same key the success and
            // failure results below use.
            binding.webView.setSessionItem(viewModel.callbackName, "{result: \"cancel\"}")
        }
    }

    @Inject
    lateinit var webViewHeadersProvider: QandaWebViewHeadersProvider

    @Inject
    lateinit var authTokenManager: AuthTokenManager

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.webView.webViewClient = HomeWebViewClient(this)
        binding.webView.addJavascriptInterface(HomeCameraWebViewInterface(this, binding.webView), "QandaWebView")

        lifecycleScope.launch {
            // Any failure here shows the error layout instead of loading the page, including a
            // failed refresh or a null URL reaching the !! below.
            runCatching {
                // Refresh the auth token before the page is loaded when needed
                if(authTokenManager.isTokenExpiring()) {
                    withContext(Dispatchers.IO) {
                        authTokenManager.refreshToken()
                    }
                }

                // The link extra is used only when is_deep_link_flag is true and the extra exists.
                // In every other case the URL comes from the view model, for example when a
                // flagged intent has no link.
                binding.webView.loadUrl(
                    (intent.getBooleanExtra("is_deep_link_flag", false)
                        .takeIf { it }
                        ?.let { intent.extras?.getString("link") }
                        ?: viewModel.getQnaStudentUrl(imageKey, sourceId, sourceType))!!.toString(),
                    webViewHeadersProvider.getHeaders()
                )
            }
                .onFailure { binding.error.root.isVisible = true }
        }

        // The view model's upload state drives the progress dialog and the result sent to the
        // page. Success values are cast to String, so the view model must emit the page's payload
        // as text.
        viewModel.loadState.onEach { s ->
            when (s) {
                is LoadState.Loading -> showProgressDialog(true)
                is LoadState.Error -> {
                    dismissProgressDialog()
                    binding.webView.setSessionItem(viewModel.callbackName, "{result: \"fail\"}")
                }
                is LoadState.Success<*> -> {
                    dismissProgressDialog()
                    binding.webView.setSessionItem(viewModel.callbackName, s.value as String)
                }
                else -> Unit
            }
        }.launchIn(lifecycleScope)

        // Retry reloads the current page; onPageStarted then clears isLoading and shows the
        // progress bar again.
        binding.error.btnRetry.throttleSingleClick { binding.webView.reload() }
    }

    override fun openCamera(cameraLaunchData: WebViewCameraLaunchData) {
        cameraLauncher.launch(
            CameraRequest.createTakeCropRequest(
                cameraMode = cameraLaunchData.mode.toCameraMode(),
                cameraEntryPoint = CameraEntryPoint.WebView(cameraLaunchData.entryPoint ?: cameraLaunchData.mode),
                imageSource = cameraLaunchData.storageName.fromSource()
            )
        )
        // The result callback runs only after launch returns, so the key is already set before any
        // result is written under it.
        viewModel.callbackName = cameraLaunchData.sessionStorageKey
    }

    /**
     * When the last load failed, back uses the default behaviour. Otherwise the press is passed to
     * the page through the navigation:back session item, and the activity stays open.
     */
    override fun onBackPressed() {
        if (viewModel.isLoading) super.onBackPressed()
        else binding.webView.setSessionItem("navigation:back", "{}")
    }

    private inner class HomeWebViewClient(private val activity: QnaHomeWebViewActivity) : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // The error layout stays visible only if an error callback set isLoading during this
            // load.
            activity.binding.error.root.isVisible = activity.viewModel.isLoading
            activity.binding.progress.isVisible = false
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Each new page load clears the failure flag that the error callbacks set.
            activity.viewModel.isLoading = false
            activity.binding.progress.isVisible = true
        }

        override fun onReceivedError(
            view: WebView?,
            request: WebResourceRequest?,
            error: WebResourceError?
        ) {
            activity.viewModel.isLoading = true
            activity.binding.error.root.isVisible = true
            super.onReceivedError(view, request, error)
        }

        /**
         * Deprecated overload called by older platform versions; it marks the load as failed in
         * the same way.
         */
        @Suppress("DEPRECATION")
        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            activity.viewModel.isLoading = true
            activity.binding.error.root.isVisible = true
            super.onReceivedError(view, errorCode, description, failingUrl)
        }
    }

    private class HomeCameraWebViewInterface(activity: QnaHomeWebViewActivity, view: QandaWebView): CameraWebViewInterface(activity, view)

    /**
     * Deep-link entry that passes the main intent, followed by this activity's intent, to
     * createTaskStack.
     */
    object DeepLinkIntents {
        @AppDeepLink
        @JvmStatic
        fun defaultIntent(context: Context) =
            context.createTaskStack(arrayOf(
                AppNavigatorProvider.appNavigator.createMainIntent(context),
                Intent(context, QnaHomeWebViewActivity::class.java),
            ))
    }

    companion object
}
