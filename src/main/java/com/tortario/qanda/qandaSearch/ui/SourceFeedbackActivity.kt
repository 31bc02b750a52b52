/*
 * Shows a source-feedback web page in a WebView and lets that page ask for a photo from the native
 * camera. In onCreate it refreshes the auth token if one is stored, fetches the landing URL from
 * config, registers a JavaScript bridge and loads the page with the token. When the page calls
 * openCamera, the cropped photo is uploaded as an image file and the returned key is handed back
 * to the page's script. Failures at each stage are logged, and an upload failure also dismisses
 * the progress dialog and shows a retry toast.
 */
package com.tortario.qanda.qandaSearch.ui

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.baseapp.camera.contract.CameraContract
import com.tortario.qanda.baseapp.camera.model.CameraEntryPoint
import com.tortario.qanda.baseapp.camera.model.CameraRequest
import com.tortario.qanda.baseapp.camera.model.CameraResult
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.webview.QandaWebView
import com.tortario.qanda.baseapp.ui.webview.loadUrlWithAuth
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.data.common.util.getFileFromUri
import com.tortario.qanda.domain.camera.model.CameraMode
import com.tortario.qanda.domain.config.model.ConfigType
import com.tortario.qanda.domain.imageupload.model.ImageKeySource
import com.tortario.qanda.R
import com.tortario.qanda.databinding.ActivitySourceFeedbackBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.tortario.qanda.domain.imageupload.repository.ImageUploadRepository
import com.tortario.qanda.domain.config.repository.ConfigRepository
import com.tortario.qanda.data.account.AuthTokenManager
import logging.Logger
import org.json.JSONObject
import javax.inject.Inject

@AppDirDeepLink
@AndroidEntryPoint(BaseActivity::class)
class SourceFeedbackActivity : Hilt_SourceFeedbackActivity() {

    companion object {
        /**
         * Name under which the bridge object is exposed to page scripts, so the page must call it
         * by exactly this name.
         */
        private const val WEBVIEW_INTERFACE = "WebSourceInterface"
    }

    @Inject
    lateinit var configRepository: ConfigRepository

    @Inject
    lateinit var imageLoadRepository: ImageUploadRepository

    @Inject
    lateinit var authTokenManager: AuthTokenManager

    /**
     * Inflated on first access, which is the setContentView call in onCreate; every later read
     * reuses that same binding.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivitySourceFeedbackBinding.inflate(layoutInflater)
    }
    /**
     * Registered in a field initializer so it exists before the activity starts, as the Activity
     * Result API requires.
     */
    private val cameraLauncher = registerForActivityResult(CameraContract()) {
        onCameraResult(it)
    }
    /**
     * Holds the last cropped image URI and stays null until a crop result arrives.
     */
    private var cameraUri: Uri? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.sourceFeedbackToolbar.root)
        // The refresh runs before the URL is loaded so that loadUrlWithAuth reads the refreshed
        // token, and the outer runCatching logs anything the inner ones do not catch.
        lifecycleScope.launch {
            // A failed refresh is only logged, and the config fetch still runs with the stored
            // token.
            runCatching {
                // Signed-out users have no token, so they skip the refresh and go straight to the
                // config fetch.
                if (authTokenManager.getAccessToken() != null) {
                    runCatching {
                        withContext(Dispatchers.IO) { authTokenManager.refreshToken(forceRefresh = true) }
                    }.onFailure {
                        Logger.error(it)
                    }
                }
                runCatching {
                    // If this fetch throws or returns null, no page is loaded and the WebView
                    // stays empty.
                    configRepository.getConfigValue(ConfigType.SOURCE_WEB_LANDING_URL)
                }.onFailure {
                    Logger.error(it)
                }.getOrNull()?.let { loadWebUrl(it) }
            }.onFailure {
                Logger.error(it)
            }
        }
    }

    private fun onCameraResult(cameraResult: CameraResult?) {
        // A null result or a result without a crop, such as a cancelled capture, is ignored.
        if (cameraResult?.cropResult != null) {
            cameraUri = cameraResult.cropResult?.croppedUri
            cameraUri?.let { uri ->
                uploadImage(uri) {
                    // Launching on lifecycleScope keeps the script call on the main dispatcher and
                    // ties it to the activity's lifecycle.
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
            // The bridge is added before the page loads so that the page's scripts can find it
            // when they run.
            addJavascriptInterface(
                WebSourceInterface().apply {
                    setListener(object : WebSourceListener {
                        override fun openCamera() {
                            cameraLauncher.launch(
                                CameraRequest.createTakeCropRequest(CameraMode.NORMAL, CameraEntryPoint.WebView("source_feedback"))
                            )
                        }
                    })
                },
                WEBVIEW_INTERFACE
            )
            loadUrlWithAuth(url, authTokenManager.getAccessToken())
        }
    }

    private fun uploadImage(uri: Uri, doOnSuccess: (String) -> Unit) {
        lifecycleScope.launch {
            runCatching {
                // getFileFromUri runs inside runCatching, so a failed URI conversion is handled
                // the same way as a failed upload.
                imageLoadRepository.uploadImageFile(getFileFromUri(uri), ImageKeySource.SEARCH_RECORDING_SOURCE).key
            }.onSuccess { key ->
                doOnSuccess(key)
            }.onFailure { onError ->
                Logger.error(onError)
                dismissProgressDialog()
                showToast(this@SourceFeedbackActivity, R.string.error_retry)
            }
        }
    }

    /**
     * Runs the base toolbar setup first, then writes the screen title into the toolbar's own title
     * view.
     */
    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        binding.sourceFeedbackToolbar.toolbarTitle.text =
            getString(R.string.activity_source_feedback_title)
    }
}

/** Hands the uploaded picture's key to the page (its script's updateImageKey). */
private fun QandaWebView.setImageKey(key: String) = evaluateJs("updateImageKey(${JSONObject.quote(key)})")
