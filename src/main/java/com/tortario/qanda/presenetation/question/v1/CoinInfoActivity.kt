/*
 * Shows the coin usage help screen and adapts it to coin helpers. For coin helpers, onCreate
 * fetches constants behind a progress indicator and only then calls updateHelpLayout; everyone
 * else goes straight to updateHelpLayout. The layout depends only on the isCoinHelper and
 * hasThirdHelp flags in localStore.
 */
package com.tortario.qanda.presenetation.question.v1

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.qanda.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityCoinInfoBinding
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import repository.ConstantRepository

@AndroidEntryPoint(BaseActivityV3::class)
class CoinInfoActivity : Hilt_CoinInfoActivity() {

    private val binding: ActivityCoinInfoBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCoinInfoBinding.inflate(layoutInflater)
    }

    @Inject
    lateinit var constantRepository: ConstantRepository

    /**
     * The third help section is visible only for coin helpers whose hasThirdHelp is true. When
     * hasThirdHelp is exactly false, the title and description switch to the third-help texts;
     * when it is null, the section stays hidden and the texts are left unchanged.
     */
    fun updateHelpLayout() {
        if (localStore.isCoinHelper == true) {
            binding.thirdLayout.isVisible = localStore.hasThirdHelp == true
            if (localStore.hasThirdHelp == false) {
                binding.title.text = getString(R.string.coin_help_title3)
                binding.desc.text = getString(R.string.coin_help_desc3)
            }
        } else {
            binding.thirdLayout.isVisible = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initToolbar(binding.toolbar.root)

        // 만약 코인도우미면 코인도우미로 바꿈
        if (localStore.isCoinHelper == true) {
            showProgress()
            // Success and error both hide the progress and refresh the layout, so a failed fetch
            // still leaves the screen usable.
            subscribeResult(constantRepository.fetchConstants(), {
                hideProgress()
                updateHelpLayout()
            }, {
                hideProgress()
                updateHelpLayout()
            })
        } else {
            updateHelpLayout()
        }
    }

    override fun initToolbar(toolbar: Toolbar) {
        super.initToolbar(toolbar)
        // The toolbar title is set after the base setup.
        toolbar.findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.toolbar_coin_using_help)
    }

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, CoinInfoActivity::class.java)
        }
    }
}
