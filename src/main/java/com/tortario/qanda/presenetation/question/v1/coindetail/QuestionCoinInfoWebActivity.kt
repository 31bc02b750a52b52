/*
 * Shows a coin information web page under a toolbar that displays the user's available coins. In
 * onCreate, the toolbar is set up first. A lifecycle coroutine then refreshes the auth token for
 * logged-in users, reads a landing URL from config and adds the coin path and query values to it.
 * Finally, loadWebUrl registers the membership click handler on the web view and loads the page
 * with the current token. The page's membership callback opens either the membership screen or the
 * coin shop, depending on the local store.
 */
package com.tortario.qanda.presenetation.question.v1.coindetail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope

import auth.AuthTokenManager

import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.domain.entity.ConfigType
import com.tortario.domain.entity.shop.CoinShopTypeFlow
import com.tortario.qanda.R
import com.tortario.qanda.presenetation.shop.coin.CoinShopActivity
import com.tortario.qanda.presenetation.shop.coin.bm.CoinMembershipActivity

import dagger.hilt.android.AndroidEntryPoint

import databinding.CoinInfoWebBinding

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx3.awaitSingle

import logging.Logger

import webinterface.CoinDetailViewInterface

import repository.ConfigRepository
import repository.LocaleRepository

import web.loadUrlWithAuth

import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint(BaseActivityV3::class)
class QuestionCoinInfoWebActivity : Hilt_QuestionCoinInfoWebActivity() {

    @Inject
    lateinit var authTokenManager: AuthTokenManager

    @Inject
    lateinit var localeRepository: LocaleRepository

    @Inject
    lateinit var configRepository: ConfigRepository

    /**
     * Built on first access, which is the setContentView call in onCreate, so every later use of
     * binding reaches the same inflated views.
     */
    private val binding: CoinInfoWebBinding by lazy(LazyThreadSafetyMode.NONE) {
        CoinInfoWebBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * Builds the launch intent. The data string is later sent unchanged as the "summary" query
         * value, and the feature number as "feature".
         */
        fun newIntent(context: Context, data: String, feature: Int): Intent =
            Intent(context, QuestionCoinInfoWebActivity::class.java).also {
                it.putExtra(EXTRA_COIN_JSON, data)
                it.putExtra(EXTRA_FEATURE_ID, feature)
            }

        private const val EXTRA_FEATURE_ID = "feature"
        private const val EXTRA_COIN_JSON = "coin_json"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initToolbar(binding.toolbar.root)

        // A failed token refresh is logged and the page loads with the token already held. Any
        // exception from the config fetch or the URL build is caught by runCatching and logged,
        // so the web view is simply never loaded and no error is shown.
        lifecycleScope.launch {
            runCatching {
                // Only logged-in users get a refresh, and it runs on the IO dispatcher. Its
                // failure is caught here, so a failed refresh never stops the page from loading.
                if (authTokenManager.isLoggedIn()) {
                    runCatching {
                        withContext(Dispatchers.IO) {
                            authTokenManager.refreshToken(useBackup = true)
                        }
                    }.onFailure { error ->
                        Logger.debug("Failed to refresh the token: $error")
                    }
                }

                // Example: if the config value is base, the locale is ko and feature is 2, the URL
                // becomes base/coin?locale=ko&feature=2&summary= followed by the encoded coin
                // JSON. If the feature extra is missing, the value 1 is sent instead.
                val webUrl: String = configRepository.getString(ConfigType.MEMBERSHIP_WEB_LANDING_URL)
                    .awaitSingle()
                    .let { Uri.parse(it) }
                    .buildUpon()
                    .appendPath("coin")
                    .appendQueryParameter("locale", localeRepository.getLocale())
                    .appendQueryParameter("feature", intent.getIntExtra(EXTRA_FEATURE_ID, 1).toString())
                    .appendQueryParameter("summary", intent.getStringExtra(EXTRA_COIN_JSON))
                    .build()
                    .toString()
                loadWebUrl(webUrl)
            }.onFailure { error ->
                Logger.debug("Failed to load coin info page: $error")
            }
        }
    }

    private fun loadWebUrl(webUrl: String) {
        Logger.debug("webUrl = $webUrl")
        // The handler is registered before the page loads, so it is already in place if the page
        // calls back while loading.
        binding.webView.setCoinDetailViewInterface(object : CoinDetailViewInterface {
            override fun onChangeMembershipClick() {
                // Members are sent to the membership screen. Everyone else goes to the coin shop,
                // opened with the coin-membership-only flow and the "membership" label.
                if (getLocalStore().isCoinMembershipUser()) {
                    startActivity(Intent(this@QuestionCoinInfoWebActivity, CoinMembershipActivity::class.java))
                } else {
                    startActivity(
                        CoinShopActivity.newIntent(
                            this@QuestionCoinInfoWebActivity,
                            CoinShopTypeFlow.IS_JUST_COIN_MEMBERSHIP.type,
                            "membership"
                        )
                    )
                }
            }
        })

        // The token is read only at this point, after the refresh attempt, so the page receives
        // the refreshed token whenever that refresh succeeded.
        binding.webView.loadUrlWithAuth(
            webUrl,
            authTokenManager.getToken()
        )
    }

    override fun initToolbar(toolbar: Toolbar) {
        super.initToolbar(toolbar)
        toolbar.findViewById<ImageView>(R.id.icon_second)
            .setImageResource(R.drawable.img_coin)
        // Each new value of myAvailableCoin replaces the tv_first text with the plain number, so
        // 1200 is shown as "1200".
        observeValue(getCoinProvider().myAvailableCoin,
            { coinValue: Long ->
                toolbar.findViewById<TextView>(R.id.tv_first).text = coinValue.toString()
            }
        )
        toolbar.findViewById<TextView>(R.id.toolbar_icons_title).text =
            getString(R.string.toolbar_coin_pay_help)
    }
}
