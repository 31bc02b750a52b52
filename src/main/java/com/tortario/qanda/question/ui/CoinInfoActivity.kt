/*
 * Shows the coin usage help screen, with a title, a description and a third section that feature
 * flags control. When the new coin flow flag is on, onCreate shows a loading state and subscribes
 * to the coin constants from ConstantRepository. Both the success and the failure callback hide
 * the loading state and call updateLayout, so the screen is laid out either way. When the flag is
 * off, updateLayout runs at once. updateLayout reads the flags again to decide what is visible.
 */
package com.tortario.qanda.question.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import constant.ConstantRepository
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityCoinInfoBinding
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint(BaseActivity::class)
class CoinInfoActivity : Hilt_CoinInfoActivity() {
    /**
     * LazyThreadSafetyMode.NONE skips locking because the binding is only touched on the main
     * thread, and setContentView in onCreate inflates it first.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCoinInfoBinding.inflate(layoutInflater)
    }

    @Inject
    lateinit var constantRepository: ConstantRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initToolbar(binding.toolbar.root)
        if (featureFlags.isNewCoinFlowEnabled()) {
            showLoading()
            subscribe(
                constantRepository.getCoinConstants(),
                {
                    hideLoading()
                    updateLayout()
                },
                {
                    hideLoading()
                    updateLayout()
                },
            )
        } else {
            updateLayout()
        }
    }

    override fun initToolbar(toolbar: Toolbar) {
        super.initToolbar(toolbar)
        toolbar.findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.toolbar_coin_using_help)
    }

    private fun updateLayout() {
        if (featureFlags.isNewCoinFlowEnabled()) {
            binding.thirdLayout.isVisible = featureFlags.isThirdLayoutShown()
            // With the third section hidden, the title3 and desc3 strings go into the main title
            // and description.
            if (!featureFlags.isThirdLayoutShown()) {
                binding.title.text = getString(R.string.coin_help_title3)
                binding.desc.text = getString(R.string.coin_help_desc3)
            }
        } else {
            // The old flow never shows the third section.
            binding.thirdLayout.isGone = true
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, CoinInfoActivity::class.java)
        }
    }
}
