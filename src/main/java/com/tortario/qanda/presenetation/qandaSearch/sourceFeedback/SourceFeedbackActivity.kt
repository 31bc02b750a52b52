/*
 * Shows a source feedback web page in a WebView. onCreate sets the layout and toolbar, then a
 * coroutine refreshes the token for signed-in users, reads the landing URL from config, and loads
 * it with the token. The JavaScript bridge callback and the camera result callback both receive
 * this activity and reach its binding and launcher.
 */
package com.tortario.qanda.presenetation.qandaSearch.sourceFeedback

import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.camera.CameraInitData
import com.tortario.baseapp.loadUrlWithToken
import com.tortario.baseapp.tools.AppDirDeepLink
import com.tortario.domain.entity.ConfigType
import com.tortario.qanda.R
import common.core.app.data.auth.AuthTokenManager
import common.core.app.data.image.ImageLoadRepository
import common.core.app.databinding.ActvSourceFeedbackBinding
import common.core.app.presentation.camera.CameraResultContract
import common.core.app.presentation.sourcefeedback.web.CameraResultCallback
import common.core.app.presentation.sourcefeedback.web.SourceWebCallback
import common.core.app.presentation.sourcefeedback.web.WebSourceInterface
import common.core.domain.repository.ConfigRepository
import common.core.domain.repository.WebViewModel
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.withContext
import timber.log.Timber

@AppDirDeepLink
class SourceFeedbackActivity : BaseActivityV3() {
    @Inject lateinit var feedbackHelper: WebViewModel
    @Inject lateinit var authTokenManager: AuthTokenManager
    @Inject lateinit var uploadManager: ImageLoadRepository
    @Inject lateinit var configRepository: ConfigRepository

    var barCodeImageUri: Uri? = null

    /**
     * Inflated once on first use and shared by setContentView, the toolbar and the WebView calls;
     * NONE skips locking, so it should only be touched on the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) { ActvSourceFeedbackBinding.inflate(layoutInflater) }

    /**
     * Registered as a field initializer so registration happens before the activity is started,
     * which registerForActivityResult requires.
     */
    val cameraLauncher: ActivityResultLauncher<CameraInitData> =
        registerForActivityResult(CameraResultContract(), CameraResultCallback(this))

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)

        // The title view is nullable; if it is absent, no title is set.
        binding.sourceFeedbackToolbar.title?.text = getString(R.string.activity_source_feedback_title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.sourceFeedbackToolbar.root)

        // The coroutine is cancelled when the activity is destroyed, so no page loads after that.
        lifecycleScope.launch {
            try {
                if (authTokenManager.isLoggedIn()) {
                    // Refreshing first means getToken() below returns a current token for the
                    // page; it runs on IO to keep the main thread free, and is skipped for
                    // signed-out users. A failed refresh is only logged, and the page still loads
                    // with the stored token.
                    runCatching {
                        withContext(Dispatchers.IO) { authTokenManager.refreshToken(force = true) }
                    }.onFailure { Timber.e(it) }
                }
                // awaitFirst suspends until the first emission; an empty stream throws, and the
                // catch below logs it.
                val webUrl = configRepository.getConfig(ConfigType.SOURCE_WEB_LANDING_URL).awaitFirst()
                // Runs back on the main dispatcher, which WebView calls need.
                loadSourceUrl(this@SourceFeedbackActivity, webUrl)
            } catch (e: Throwable) {
                // Failures while preparing the page are logged.
                Timber.e(e, "Failed to load source feedback page")
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0

        private fun loadSourceUrl(activity: SourceFeedbackActivity, url: String) {
            Timber.d("webUrl = $url")
            // The bridge is attached before loading, so the page can see the WebSourceInterface
            // global.
            activity.binding.sourceFeedbackWebview.addJavascriptInterface(WebSourceInterface().apply { callback = SourceWebCallback(activity) }, "WebSourceInterface")
            activity.binding.sourceFeedbackWebview.loadUrlWithToken(url, activity.authTokenManager.getToken())
        }
    }
}
