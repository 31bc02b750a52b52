/*
 * Shows the coin membership screen: it reads two launch options from the intent, hands them to a
 * CoinMembershipFragment added on first creation, and keeps a toolbar coin count in sync with
 * CoinShopViewModel. The count is observed before updateCoin() starts a refresh, and updateCoin()
 * can be called again later through CoinUpdatable to refresh the same LiveData.
 */
package com.tortario.qanda.shop.bm.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.commit
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.navigator.AppNavigatorProvider
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.util.AppDeepLink
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.baseapp.util.createTaskStack
import com.tortario.qanda.baseapp.util.formatNumber
import com.tortario.qanda.databinding.ActvCoinMembershipBinding
import com.tortario.qanda.shop.intro.ui.CoinMembershipFragment
import com.tortario.qanda.shop.ui.CoinShopViewModel
import com.tortario.qanda.shop.ui.CoinUpdatable
import dagger.hilt.android.AndroidEntryPoint
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint(BaseActivity::class)
@AppDirDeepLink("bm/membership")
class CoinMembershipActivity : Hilt_CoinMembershipActivity(), CoinUpdatable {

    override val isContactActivity: Boolean = true

    private val viewModel: CoinShopViewModel by viewModels()
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActvCoinMembershipBinding.inflate(layoutInflater)
    }

    /**
     * Both fields are set only when the fragment is first added; after recreation they keep their
     * defaults (false and empty).
     */
    var fromQuestion = false
    var chargeType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        with(supportFragmentManager) {
            // Skipped when the fragment manager already restored the fragment, so it is not added
            // twice.
            if (this.fragments.isEmpty()) {
                intent.run {
                    // Deep links deliver their parameters as string extras
                    if (getBooleanExtra("is_deep_link_flag", false)) {
                        // Deep links carry strings, so "true" in any case gives true, and any
                        // other value or a missing extra gives false.
                        fromQuestion = extras?.getString("fromQuestion")?.toBoolean() ?: false
                        chargeType = extras?.getString("chargeType") ?: ""
                    } else {
                        fromQuestion = getBooleanExtra("fromQuestion", false)
                        chargeType = getStringExtra("chargeType") ?: ""
                    }
                }
                commit {
                    add(
                        R.id.fragment_container, CoinMembershipFragment.newInstance(
                            chargeType, fromQuestion
                        )
                    )
                }
            }
        }

        // Each new coin value is formatted with formatNumber before display; observing before
        // updateCoin() ensures the first result is shown.
        viewModel.coinCount.observe(this) {
            binding.coinCount.text = it.formatNumber()
        }
        updateCoin()
    }

    override fun updateCoin() {
        viewModel.updateCoin()
    }

    companion object {
        object DeepLinkIntents {
            @AppDeepLink("bm/membership")
            @JvmStatic
            fun defaultIntent(context: Context) = context.createTaskStack(
                arrayOf(
                    AppNavigatorProvider.appNavigator.createHomeIntent(context),
                    Intent(context, CoinMembershipActivity::class.java)
                )
            )
        }
    }
}
