/*
 * Shows a coin information web page, with the user's available coin count in the toolbar. onCreate
 * inflates the binding and sets up the toolbar, then starts a lifecycle coroutine. The coroutine
 * refreshes the auth token for logged-in users and reads a base URL from config. It adds a "coin"
 * path and locale, feature and summary query parameters to that URL. loadWebUrl then attaches the
 * coin detail JavaScript bridge to the binding's web view and loads the page with the current auth
 * token.
 */
package com.tortario.qanda.presenetation.question.v2.coindetail

import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import app.common.domain.repository.ConfigRepository
import app.common.domain.repository.LocaleRepository
import app.common.qanda.data.auth.AuthTokenManager
import app.common.qanda.databinding.ActivityQuestionCoinInfoBinding
import app.common.qanda.presentation.question.web.coindetail.CoinDetailInterfaceImpl
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.loadUrlWithToken
import com.tortario.domain.entity.ConfigType
import com.tortario.qanda.R
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import timber.log.Timber

class QuestionCoinInfoWebActivity : BaseActivityV3() {
    @Inject lateinit var localeRepository: LocaleRepository
    @Inject lateinit var configRepository: ConfigRepository
    @Inject lateinit var authTokenManager: AuthTokenManager

    /**
     * The same lazy instance is passed to setContentView and later read by loadWebUrl, so both
     * work on the same views; NONE skips locking because the binding is only reached from the main
     * thread here.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityQuestionCoinInfoBinding.inflate(layoutInflater) }

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        (toolbar.findViewById<ImageView>(R.id.icon_second)).setImageResource(R.drawable.img_coin)

        // The coin count is written into tv_first only when myAvailableCoin delivers a value, so
        // the number can appear after the toolbar is already shown.
        subscribeSingleDefault(meRepository.myAvailableCoin, {
            toolbar.findViewById<TextView>(R.id.tv_first).text = it.toString()
        })
        (toolbar.findViewById<TextView>(R.id.toolbar_icons_title)).text =
            getString(R.string.toolbar_coin_pay_help)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.toolbar.root)
        lifecycleScope.launch {
            // Failures while preparing the page are logged.
            runCatching {
                // Refresh the token first so the one sent with the page is current. Users who are
                // not logged in skip this step. A failed refresh is logged and the page loads with
                // the token already held.
                if (authTokenManager.checkLogin()) {
                    runCatching {
                        // Only the token sync runs on the IO dispatcher; the coroutine resumes on
                        // the lifecycle scope's dispatcher, where the view work below runs.
                        withContext(Dispatchers.IO) {
                            authTokenManager.syncToken(now = true)
                        }
                    }.onFailure { Timber.e(it, "Failed to refresh the token") }
                }

                // An error from the config source is thrown by await and caught by the outer
                // onFailure, so no page is loaded.
                val url = configRepository.getConfigString(ConfigType.MEMBERSHIP_WEB_LANDING_URL).await()
                Uri.parse(url).buildUpon()
                    .appendPath("coin")
                    .appendQueryParameter("locale", localeRepository.currentCountry())
                    .appendQueryParameter("feature", intent.getIntExtra(COIN_INFO_FEATURE, 1).toString())
                    .appendQueryParameter("summary", intent.getStringExtra(COIN_INFO_SUMMARY))
                    .build().run {
                        // Inside run, this is the built Uri, so toString() gives the full URL; the
                        // activity needs the qualified this.
                        loadWebUrl(this@QuestionCoinInfoWebActivity, toString())
                    }
            }.onFailure { Timber.e(it, "Failed to load coin info page") }
        }
    }

    companion object {
        /**
         * Callers must put their extras under these keys.
         */
        private val COIN_INFO_SUMMARY = "coin_json"
        private val COIN_INFO_FEATURE = "feature"

        private fun loadWebUrl(activity: QuestionCoinInfoWebActivity, webUrl: String) {
            Timber.d("webUrl = $webUrl")

            activity.binding.webView.run {
                // The bridge is set before loading so the page's calls reach this activity's
                // CoinDetailInterfaceImpl.
                setCoinDetailViewInterface(CoinDetailInterfaceImpl(activity))
                // The token is read here, after the refresh above, so it is the refreshed one when
                // that succeeded.
                loadUrlWithToken(webUrl, activity.authTokenManager.getAuthToken())
            }
        }
    }
}
