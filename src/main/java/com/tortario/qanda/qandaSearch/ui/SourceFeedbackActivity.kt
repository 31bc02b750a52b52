package com.tortario.qanda.qandaSearch.ui

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.baseapp.model.CameraInitData
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.domain.config.model.ConfigType
import com.tortario.qanda.domain.imageload.model.ImageKeySource
import com.tortario.qanda.R
import d50.ActivitySourceFeedbackBinding
import e20.CameraResultContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import m10.CameraResult
import b70.ImageLoadRepository
import i60.ConfigRepository
import q20.AuthTokenManager
import logging.Logger
import b20.ToastHelper
import y10.WebViewUtils
import f30.BitmapUtils
import ya0.WebSourceInterface
import ya0.WebSourceListener
import javax.inject.Inject

@AppDirDeepLink
class SourceFeedbackActivity : Hilt_SourceFeedbackActivity() {

    companion object {
        /**
         * The page's script reaches the bridge by this name, so both sides must match.
         */
        private const val WEBVIEW_INTERFACE = "WebSourceInterface"
    }

    @Inject
    lateinit var configRepository: ConfigRepository

    @Inject
    lateinit var imageLoadRepository: ImageLoadRepository

    @Inject
    lateinit var authTokenManager: AuthTokenManager

    /**
     * NONE is enough because the binding is only touched on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySourceFeedbackBinding.inflate(layoutInflater)
    }
    /**
     * Registered at construction because result launchers must exist before the activity starts.
     */
    private val cameraLauncher = registerForActivityResult(CameraResultContract()) {
        onCameraResult(it)
    }
    private var cameraUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initToolbar(binding.sourceFeedbackToolbar.root)
        lifecycleScope.launch {
            // If the refresh throws, this block ends quietly and the config fetch never runs, so
            // no page loads.
            runCatching {
                if (authTokenManager.isLoggedIn()) {
                    // Refreshing first, and only for logged-in users, means loadUrlWithAuth below
                    // receives the updated token.
                    withContext(Dispatchers.IO) { authTokenManager.refreshAuthToken(getToken = true) }
                }
                // A failed config lookup is only logged, and the web view stays empty.
                runCatching {
                    configRepository.getConfig(ConfigType.SOURCE_WEB_LANDING_URL).await()
                }.onFailure {
                    Logger.error(it)
                }.getOrNull()?.let { loadWebUrl(it) }
            }
        }
    }

    private fun onCameraResult(cameraResult: CameraResult?) {
        // Null or unsuccessful results are ignored.
        if (cameraResult?.isSuccess() == true) {
            cameraUri = cameraResult.getUri()
            cameraUri?.let { uri ->
                uploadImage(uri) {
                    // Relaunching on lifecycleScope moves the web view call to the main dispatcher
                    // and drops it once the activity is destroyed.
                    lifecycleScope.launch {
                        binding.sourceFeedbackWebview.setImageKey(it)
                    }
                }
            }
        }
    }

    @SuppressLint("JavascriptInterface")
    private fun loadWebUrl(url: String) {
        Logger.debug("webUrl = $url")
        with(binding.sourceFeedbackWebview) {
            WebViewUtils.loadUrlWithAuth(this, url, authTokenManager.getAuthToken())
            addJavascriptInterface(
                WebSourceInterface().apply {
                    setListener(object : WebSourceListener {
                        override fun openCamera() {
                            cameraLauncher.launch(
                                CameraInitData().apply {
                                    useAlbum = true
                                }
                            )
                        }
                    })
                },
                WEBVIEW_INTERFACE
            )
        }
    }

    private fun uploadImage(uri: Uri, doOnSuccess: (String) -> Unit) {
        // The bitmap is decoded on the calling thread before the request subscribes.
        imageLoadRepository.getImageKey(
            BitmapUtils.loadBitmap(this, uri),
            ImageKeySource.SEARCH_RECORDING_SOURCE
        ).subscribe({ key ->
            doOnSuccess(key)
        }, { onError ->
            Logger.error(onError)
            hideLoading()
            ToastHelper.showToast(this, R.string.error_retry)
        })
    }

    override fun initToolbar(toolbar: Toolbar) {
        super.initToolbar(toolbar)
        binding.sourceFeedbackToolbar.toolbarTitle.text =
            getString(R.string.activity_source_feedback_title)
    }
}
