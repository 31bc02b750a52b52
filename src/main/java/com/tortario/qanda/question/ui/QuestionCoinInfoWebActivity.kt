/*
 * Shows a coin-detail web page built from the configured membership landing URL plus the locale, a
 * feature number and coin JSON passed in the intent. onCreate launches a coroutine in
 * lifecycleScope that first force-refreshes the auth token if the user is logged in, then fetches
 * the config URL, builds the page address and calls loadWebUrl. loadWebUrl connects the page's
 * membership-change callback to a membership or coin shop screen and loads the URL with the
 * current access token. The toolbar shows the user's available coin count, which a view model flow
 * keeps updated.
 */
package com.tortario.qanda.question.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import auth.AuthTokenManager
import com.tortario.domain.config.model.ConfigType
import com.tortario.domain.shop.model.CoinShopTypeFlow
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.shop.bm.ui.CoinMembershipActivity
import com.tortario.qanda.shop.ui.CoinShopActivity
import config.ConfigRepository
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityQuestionCoinInfoWebBinding
import fk0.a_2
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.withContext
import locale.LocaleRepository
import question.CoinDetailViewInterface
import th0.y0_2
import webview.WebLoader

@AndroidEntryPoint(BaseActivity::class)
class QuestionCoinInfoWebActivity : Hilt_QuestionCoinInfoWebActivity() {

    companion object {
        /**
         * The "coin_json" and "feature" extras are read back in onCreate. A missing feature falls
         * back to 1 there.
         */
        fun createIntent(context: Context, data: String, feature: Int): Intent =
            Intent(context, QuestionCoinInfoWebActivity::class.java).apply {
                putExtra("coin_json", data)
                putExtra("feature", feature)
            }
    }

    @Inject
    lateinit var authTokenManager: AuthTokenManager

    @Inject
    lateinit var localeRepository: LocaleRepository

    @Inject
    lateinit var configRepository: ConfigRepository

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityQuestionCoinInfoWebBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initToolbar(binding.toolbar.root)

        lifecycleScope.launch {
            // Failures outside the config lookup are logged too
            runCatching {
                // The forced refresh runs before the URL is built so that WebLoader.load receives
                // a current access token. If the refresh throws, the failure is logged and the
                // page still loads with the token that is already held.
                if (authTokenManager.isLoggedIn()) {
                    runCatching {
                        // withContext suspends the launched coroutine until the refresh finishes,
                        // so the URL work below waits for it.
                        withContext(y0_2.b()) {
                            authTokenManager.refresh(forceUpdate = true)
                        }
                    }.onFailure {
                        a_2.d(it)
                    }
                }
                // A failed config lookup is logged. Given a base whose path is "/membership",
                // the page becomes "/membership/coin?locale=…&feature=2&summary=<coin json>", with
                // each value query-encoded.
                runCatching {
                    // await turns the Rx result into a suspending call. A missing or failed config
                    // goes to onFailure and no page is loaded.
                    configRepository.getConfig(ConfigType.MEMBERSHIP_WEB_LANDING_URL).await()
                }.onSuccess { chargeUrl ->
                    val webUrl = Uri.parse(chargeUrl).buildUpon()
                        .appendPath("coin")
                        .appendQueryParameter("locale", localeRepository.getLocale())
                        .appendQueryParameter("feature", intent.getIntExtra("feature", 1).toString())
                        .appendQueryParameter("summary", intent.getStringExtra("coin_json"))
                        .build()
                        .toString()
                    loadWebUrl(webUrl)
                }.onFailure {
                    a_2.d(it)
                }
            }.onFailure {
                a_2.d(it)
            }
        }
    }

    private fun loadWebUrl(webUrl: String) {
        // Logs the full address, including the coin JSON summary.
        a_2.a("webUrl = $webUrl")

        // The callback is attached before loading so that a membership tap on the page reaches
        // this activity.
        binding.webView.setCoinDetailViewInterface(object : CoinDetailViewInterface {
            override fun onChangeMembershipClick() {
                // With the new coin flow, the membership screen opens directly. Otherwise the coin
                // shop opens with the just-coin-membership flow type and the "membership" tag.
                if (featureFlags.isNewCoinFlowEnabled()) {
                    startActivity(Intent(this@QuestionCoinInfoWebActivity, CoinMembershipActivity::class.java))
                } else {
                    startActivity(
                        CoinShopActivity.createIntent(
                            this@QuestionCoinInfoWebActivity,
                            CoinShopTypeFlow.IS_JUST_COIN_MEMBERSHIP.type,
                            "membership"
                        )
                    )
                }
            }
        })

        // The token is read here, after the refresh in onCreate has completed or failed.
        WebLoader.load(
            binding.webView,
            webUrl,
            authTokenManager.getAccessToken()
        )
    }

    override fun initToolbar(toolbar: Toolbar) {
        super.initToolbar(toolbar)

        toolbar.findViewById<ImageView>(R.id.icon_second).setImageResource(R.drawable.img_coin)

        // Each new value of myAvailableCoin replaces the count text, e.g. 12 shows as "12".
        observeFlow(
            flow = getCoinViewModel().myAvailableCoin,
            collector = {
                toolbar.findViewById<TextView>(R.id.tv_first).text = it.toString()
            },
        )

        toolbar.findViewById<TextView>(R.id.toolbar_icons_title).text = getString(R.string.toolbar_coin_pay_help)
    }
}
