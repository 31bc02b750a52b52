/*
 * Shows the coin information screen. The view binding is inflated on first use, set as the
 * content, and then the toolbar is set up from it, so setContentView must run before any binding
 * access that needs the views attached. After that, the local store decides whether the gifticon
 * section appears: it needs both gifticon availability and the "switch_gifticon" flag.
 */
package com.tortario.qanda.shop.history.ui

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.databinding.ActivityCoinIntroBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class CoinInfoActivity : Hilt_CoinInfoActivity() {
    companion object {
    }

    val useToolbar = true

    /**
     * NONE skips synchronization, which relies on the binding being read only on the main thread;
     * the first read, in onCreate, inflates it.
     */
    private val binding: ActivityCoinIntroBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCoinIntroBinding.inflate(layoutInflater)
    }

    /**
     * Always true, because useToolbar is a constant val.
     */
    override val isContactActivity: Boolean
        get() = useToolbar

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        toolbar.findViewById<TextView>(R.id.toolbar_title)?.text = getString(R.string.coin_frame_title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val toolbarBinding = binding.toolbarBasic

        // setupToolbar also writes the coin title into the toolbar's title view.
        setupToolbar(toolbarBinding.toolbar as Toolbar)

        // The third layout shows only when gifticon is available and the flag is set; an unset
        // flag reads as false, so the section stays hidden by default.
        localStore.isGifticonAvailable().let {
            if (it) {
                binding.thirdLayout.isVisible = localStore.getBoolean("switch_gifticon", false)
                // When the flag is off, the gifticon title and description get the
                // cash-by-gifticon strings; otherwise they keep the layout's text.
                if (localStore.getBoolean("switch_gifticon", false).not()) {
                    binding.tvGifticonTitle.text =
                        getString(R.string.coin_about_qanda_cash_by_gifticon_title)
                    binding.tvGifticonDesc.text =
                        getString(R.string.coin_about_qanda_cash_by_gifticon_desc)
                }
            } else {
                binding.thirdLayout.isVisible = false
            }
        }
    }
}
