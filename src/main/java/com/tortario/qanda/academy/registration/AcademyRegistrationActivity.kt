/*
 * Shows a web registration page in a WebView and reacts when that page reports completion. In
 * onCreate it wires loading and error views to page start and finish callbacks, registers a
 * JavaScript bridge under the name QandaWebView, refreshes the auth token if it is about to
 * expire, then loads the link extra with the provided headers. The bridge reaches
 * registerCompleted, which checks academy membership. Non-members get a restart dialog; members
 * have their selected class saved, an academy deep link opened and the activity finished.
 */
package com.tortario.qanda.academy.registration

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tortario.qanda.academy.R
import com.tortario.qanda.academy.buildAcademyLink
import com.tortario.qanda.academy.databinding.ActivityAcademyRegistrationBinding
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.webview.BaseWebViewActivity
import com.tortario.qanda.baseapp.ui.webview.QandaBaseWebViewClient
import com.tortario.qanda.baseapp.util.AppDeepLink
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.createTaskStack
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.core.properties.stringExtraDefault
import com.tortario.qanda.core.view.throttleSingleClick
import com.tortario.qanda.data.account.AuthTokenManager
import com.tortario.qanda.domain.academy.model.AcademyParams
import com.tortario.qanda.domain.academy.usecase.IsAcademyUserUseCase
import com.tortario.qanda.domain.academy.usecase.UpdateSelectedClassUseCase
import com.tortario.qanda.domain.common.model.webview.AcademyRegistration
import com.tortario.qanda.domain.config.model.ConfigType
import com.tortario.qanda.domain.config.repository.ConfigRepository
import com.tortario.qanda.webview.QandaWebViewHeadersProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AppDirDeepLink
@AndroidEntryPoint(BaseWebViewActivity::class)
class AcademyRegistrationActivity : Hilt_AcademyRegistrationActivity(), AcademyRegistrationWebViewEvent {

    /**
     * Inflated on first access; onCreate and getWebView share this one binding instance.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityAcademyRegistrationBinding.inflate(layoutInflater) }

    @Inject
    lateinit var authTokenManager: AuthTokenManager

    @Inject
    lateinit var updateSelectedClassUseCase: UpdateSelectedClassUseCase

    @Inject
    lateinit var isAcademyUserUseCase: IsAcademyUserUseCase

    @Inject
    lateinit var configRepository: ConfigRepository

    @Inject
    lateinit var headersProvider: QandaWebViewHeadersProvider

    /**
     * Read from the launching intent's extras and may be null, in which case an empty URL is
     * loaded.
     */
    private val link: String? by stringExtraDefault()

    override fun getWebView(): WebView = binding.webView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.webView.webViewClient = object : QandaBaseWebViewClient(this) {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                // A page can finish loading after the activity is destroyed, so views are only
                // touched while it is alive.
                if (!isDestroyed) {
                    binding.loadingView.visibility = View.GONE
                    // Follows the base client's isError flag, so a successful reload hides the
                    // error view again.
                    binding.error.root.visibility = if (isError) View.VISIBLE else View.GONE
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                binding.loadingView.visibility = View.VISIBLE
            }
        }

        // Reloads the WebView's current page rather than re-running the token refresh below.
        binding.error.btnRetry.throttleSingleClick {
            binding.webView.reload()
        }

        // This activity is passed as the event receiver, which is how page script reaches
        // registerCompleted.
        binding.webView.addJavascriptInterface(
            AcademyRegistrationWebViewInterface(this, binding.webView),
            "QandaWebView"
        )

        // Any exception from the token refresh or the load shows the error view instead of
        // propagating. The refresh runs on IO and loadUrl resumes on the main thread.
        lifecycleScope.launch {
            kotlin.runCatching {
                // Reissue the auth token before loading the page when needed
                if (authTokenManager.isTokenExpiring()) {
                    withContext(Dispatchers.IO) {
                        authTokenManager.refreshToken(forceRefresh = true)
                    }
                }

                binding.webView.loadUrl(link ?: "", headersProvider.getHeaders())
            }.onFailure {
                binding.error.root.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Walks back through the WebView's history first and leaves the activity only when there is
     * none.
     */
    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun registerCompleted(academyRegistration: AcademyRegistration) {
        lifecycleScope.launch {
            val academyParam = AcademyParams.parse(academyRegistration.academyClass)

            // A failed membership lookup counts as not an academy user, so it leads to the restart
            // dialog.
            val isAcademyUser = runCatching {
                isAcademyUserUseCase.getIsAcademyUser(academyParam.academyId)
            }.getOrDefault(false)

            if (!isAcademyUser) {
                // The dialog cannot be dismissed by back or outside taps, leaving
                // RestartAppClickListener as the only exit.
                lifecycleScope.launch(Dispatchers.Main) {
                    MaterialAlertDialogBuilder(this@AcademyRegistrationActivity, 0)
                        .setTitle(R.string.restart_conversion_dialogue_title)
                        .setMessage(R.string.restart_conversion_dialogue_message)
                        .setPositiveButton(R.string.restart_conversion_dialogue_confirm, RestartAppClickListener(this@AcademyRegistrationActivity))
                        .setCancelable(false)
                        .show()
                }
            } else {
                // The class is saved before the deep link opens so the next screen can read it.
                updateSelectedClassUseCase.updateSelectedClass(academyRegistration.academyClass)

                val deepLink = buildAcademyLink(
                    configRepository.getConfigValue(ConfigType.MATHCOACH_WEB_URL), academyRegistration.academyClass
                )

                this@AcademyRegistrationActivity.openDeepLink(deepLink)
                // Finishing removes the registration page, so back from the academy screen does
                // not return here.
                finish()
            }
        }
    }

    /**
     * Builds a back stack of the main screen under this activity, so leaving registration opened
     * from a deep link lands on the main screen.
     */
    object DeepLinkTaskBuilder {
        @AppDeepLink
        @JvmStatic
        fun intentForTaskStackBuilderMethods(context: Context): TaskStackBuilder {
            return context.createTaskStack(
                arrayOf(
                    AppNavigatorProvider.appNavigator.createMainIntent(context),
                    Intent(context, AcademyRegistrationActivity::class.java)
                )
            )
        }
    }
}
