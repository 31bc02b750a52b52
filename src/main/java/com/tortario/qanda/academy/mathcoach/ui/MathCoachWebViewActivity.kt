/*
 * Shows the math coach web page in a WebView, and only loads the intent's "link" once its scheme,
 * host and port match the configured MATHCOACH_WEB_URL. onCreate sets up a page client that
 * toggles the progress and error views, and adds a JavaScript bridge named "QandaWebView". It then
 * starts the load, first refreshing an expiring auth token on the IO dispatcher. The page calls
 * back into the override methods here, for example to open a lecture video or to finish
 * registration. Back presses and pausing are passed into the page as JavaScript calls.
 */
package com.tortario.qanda.academy.mathcoach.ui

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.academy.buildAcademyLink
import com.tortario.qanda.academy.databinding.ActivityMathCoachWebviewBinding
import com.tortario.qanda.academy.lectureplayer.LectureVideoPlayerActivity
import com.tortario.qanda.baseapp.ui.webview.BaseWebViewActivity
import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.core.app.showToast
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.domain.academy.model.AcademyParams
import com.tortario.qanda.domain.academy.usecase.IsAcademyUserUseCase
import com.tortario.qanda.domain.academy.usecase.UpdateSelectedClassUseCase
import com.tortario.qanda.domain.common.model.webview.AcademyRegistration
import com.tortario.qanda.domain.common.model.webview.AcademyVideoPlayer
import com.tortario.qanda.domain.config.model.ConfigType
import com.tortario.qanda.domain.config.repository.ConfigRepository
import com.tortario.qanda.webview.QandaWebViewHeadersProvider
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AppDirDeepLink
@AndroidEntryPoint(BaseWebViewActivity::class)
class MathCoachWebViewActivity :
    Hilt_MathCoachWebViewActivity(),
    MathCoachWebViewEvent {

    /**
     * Inflated on first access. LazyThreadSafetyMode.NONE skips locking, so it must only be read
     * from the main thread.
     */
    val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityMathCoachWebviewBinding.inflate(layoutInflater)
    }

    /**
     * The callback is enabled from the start, so every back press goes to the page through
     * goBack() and never to the default finish.
     */
    val onBackCallback by lazy { OnBackCallback(this) }

    @Inject
    lateinit var updateSelectedClassUseCase: UpdateSelectedClassUseCase

    @Inject
    lateinit var isAcademyUserUseCase: IsAcademyUserUseCase

    @Inject
    lateinit var configRepository: ConfigRepository

    @Inject
    lateinit var headersProvider: QandaWebViewHeadersProvider

    @Inject lateinit var authTokenManager: AuthTokenManager

    override fun getWebView(): WebView = binding.webView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        onBackPressedDispatcher.addCallback(this, onBackCallback)

        binding.webView.webViewClient = object : QandaBaseWebViewClient(this) {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // A page can finish loading after the activity is destroyed, so the views are not
                // touched then. The error panel follows the base client's isError flag.
                if (!isDestroyed) {
                    binding.progress.isVisible = false
                    binding.error.root.isVisible = isError
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.progress.isVisible = true
                binding.error.root.isVisible = false
            }
        }
        // Page scripts reach the bridge under the global name "QandaWebView".
        binding.webView.addJavascriptInterface(MathCoachWebViewInterface(this, binding.webView), "QandaWebView")

        // A failure in the token refresh, the config read or the URL check is caught by
        // runCatching and shows the error panel instead of crashing.
        fun loadPage() = lifecycleScope.launch {
            runCatching {
                // Refresh the auth token off the main thread before loading the page
                if (authTokenManager.isTokenExpiring()) {
                    withContext(Dispatchers.IO) {
                        authTokenManager.refreshToken(forceRefresh = true)
                    }
                }

                // A missing extra becomes an empty string. It has no host, so isMathCoachUrl
                // rejects it.
                val link = intent.getStringExtra("link") ?: ""
                val baseUrl = configRepository.getConfigValue(
                    ConfigType.MATHCOACH_WEB_URL,
                )
                // A failed check makes require throw IllegalArgumentException, which the onFailure
                // branch turns into the error view.
                require(isMathCoachUrl(link, baseUrl)) { "Unsupported link" }
                binding.webView.loadUrl(link, headersProvider.getHeaders())
            }.onFailure {
                binding.error.root.isVisible = true
            }
        }
        loadPage()

        binding.error.btnRetry.throttleSingleClick {
            binding.error.root.isVisible = false
            // A null url means loadUrl never ran, for example after a rejected link, so the whole
            // flow runs again. Otherwise the current page is reloaded.
            if (binding.webView.url == null) {
                loadPage()
            } else {
                binding.webView.reload()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Lets the page react when the activity goes to the background.
        binding.webView.evaluateJs("onBackgroundTransition()")
    }

    override fun saveLastVisitedClass(className: String) {
    }

    override fun openVideoPlayer(academyVideoPlayer: AcademyVideoPlayer) {
        // Only the "youtube" platform opens the player, using the video id. Any other value shows
        // a toast and logs a warning.
        when (academyVideoPlayer.platform) {
            "youtube" -> {
                startActivity(LectureVideoPlayerActivity.createIntent(this, academyVideoPlayer.id))
            }

            else -> {
                showToast(this, 2132018350)
                Timber.w("Unsupported video platform: ${academyVideoPlayer.platform}")
            }
        }
    }

    override fun submitReviewNote() { }

    override fun setSwiping(swiping: Boolean) { }

    override fun goBack() {
        // The page handles the back action itself, and the value its onBackPressed() returns is
        // passed to ActivityBackValueCallback.
        binding.webView.evaluateJavascript("onBackPressed()", ActivityBackValueCallback(this))
    }

    override fun completeRegistration(academyRegistration: AcademyRegistration) {
        lifecycleScope.launch {
            val academyClass = AcademyParams.parse(academyRegistration.academyClass)
            // If the membership lookup throws, the user is treated as not a member and sees the
            // dialog.
            val isAcademyUser = runCatching {
                isAcademyUserUseCase.getIsAcademyUser(academyClass.academyId)
            }.getOrDefault(false)

            if (!isAcademyUser) {
                lifecycleScope.launch(Dispatchers.Main) {
                    // The dialog cannot be cancelled, so its positive button, with
                    // ActivityDismissListener, is the only way out.
                    MaterialAlertDialogBuilder(this@MathCoachWebViewActivity)
                        .setTitle(2132017231)
                        .setMessage(2132017230)
                        .setPositiveButton(2132017229, ActivityDismissListener(this@MathCoachWebViewActivity))
                        .setCancelable(false)
                        .show()
                }
            } else {
                // The selected class is saved before the deep link is built. The activity then
                // finishes so this screen does not stay under the new one.
                updateSelectedClassUseCase.updateSelectedClass(academyRegistration.academyClass)
                val baseUrl = configRepository.getConfigValue(
                    ConfigType.MATHCOACH_WEB_URL,
                )
                val link = buildAcademyLink(
                    baseUrl = baseUrl,
                    academyClassName = academyRegistration.academyClass,
                )
                openDeepLink(link)
                finish()
            }
        }
    }

    /**
     * Scheme and host are compared ignoring case, and ports exactly. A missing port reads as -1,
     * so a link with an explicit port fails against a base URL without one. Path and query are not
     * checked, and a relative link has no host, so it fails.
     */
    private fun isMathCoachUrl(link: String, baseUrl: String): Boolean {
        val target = Uri.parse(link)
        val base = Uri.parse(baseUrl)
        val host = target.host ?: return false
        return target.scheme != null &&
            target.scheme.equals(base.scheme, ignoreCase = true) &&
            host.equals(base.host, ignoreCase = true) &&
            target.port == base.port
    }

    /**
     * Forwards each back press to goBack(), which hands it to the page's onBackPressed() script.
     */
    class OnBackCallback(private val activity: MathCoachWebViewActivity) : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            activity.goBack()
        }
    }

    companion object
}
