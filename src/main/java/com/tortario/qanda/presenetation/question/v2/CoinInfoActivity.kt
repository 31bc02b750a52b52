/*
 * Shows a help screen about using coins, with a toolbar title and an optional third section whose
 * visibility depends on two flags in localStore. When coin info is required, onCreate first
 * requests the notice from constantRepository behind a loading dialog and lays out the section
 * only after that request finishes.
 */
package com.tortario.qanda.presenetation.question.v2

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.main.client.databinding.ActivityCoinIntroBinding
import app.main.domain.repository.ConstantRepository
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.qanda.R
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode

class CoinInfoActivity : BaseActivityV3() {
    /**
     * Inflated on first read, which is the setContentView call in onCreate; NONE means that first
     * read takes no lock.
     */
    private val binding: ActivityCoinIntroBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCoinIntroBinding.inflate(layoutInflater)
    }

    @Inject
    lateinit var constantRepository: ConstantRepository

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        toolbar.findViewById<TextView>(R.id.toolbar_title).text =
            getString(R.string.toolbar_coin_using_help)
    }

    /**
     * The third section is shown only when both isCoinInfoRequired and isThirdLayoutVisible are
     * true, and its title and body are filled only in that case; every other combination hides it.
     */
    fun updateViews() {
        val hasCoinUsage = localStore.isCoinInfoRequired

        if (hasCoinUsage) {
            binding.thirdLayout.visibility =
                if (localStore.isThirdLayoutVisible) View.VISIBLE else View.GONE

            if (localStore.isThirdLayoutVisible) {
                binding.tvTitle3.text = getString(R.string.coin_help_title3)
                binding.tvContent3.text = getString(R.string.coin_help_desc3)
            }
        } else {
            binding.thirdLayout.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.toolbar.toolbar)

        if (localStore.isCoinInfoRequired) {
            showLoadingDialog()
            // Both the success and error callbacks dismiss the dialog and call updateViews, so the
            // layout is applied whether or not the fetch succeeds; the fetched value is not read
            // here.
            subscribeSingle(constantRepository.fetchNotice(), {
                dismissLoadingDialog()
                updateViews()
            }, {
                dismissLoadingDialog()
                updateViews()
            })

        } else {
            updateViews()
        }
    }
}
