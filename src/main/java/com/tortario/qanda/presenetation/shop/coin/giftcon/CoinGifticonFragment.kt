/*
 * Fragment that shows two gifticon lists, premium and basic, each filled from the shop repository,
 * and opens a detail screen for the product id of a tapped item. A coin mission banner, limited to
 * one handled click every two seconds, loads constants and then opens a notice screen whose id
 * comes from remote config. Both adapters are created lazily when onViewCreated first uses them.
 * shopRepository and constantRepository must be assigned before the view is created, or the
 * lateinit access throws.
 */
package com.tortario.qanda.presenetation.shop.coin.giftcon

import android.content.Intent
import android.os.Bundle
import android.view.View
import core.app.common.fragment.BaseBindingFragment
import core.app.domain.repository.ConstantRepository
import core.app.domain.repository.ShopRepository
import core.app.presentation.databinding.FragmentCoinGiftconBinding
import core.app.presentation.ui.shop.app.gifticon.CoinBasicGifticonAdapter
import core.app.presentation.ui.shop.app.gifticon.CoinGifticonTouchListener
import core.app.presentation.ui.shop.app.gifticon.CoinPremiumGifticonAdapter
import com.tortario.notice.presentation.ViewNoticeActivity

class CoinGifticonFragment : BaseBindingFragment<FragmentCoinGiftconBinding>(
    FragmentCoinGiftconBinding::inflate
) {

    lateinit var shopRepository: ShopRepository

    lateinit var constantRepository: ConstantRepository

    private val coinBasicGifticonAdapter by lazy {
        CoinBasicGifticonAdapter {
            Intent(requireContext(), GifticonDetailActivity::class.java).apply {
                putExtra("product_id", it)
                // With NEW_TASK plus CLEAR_TOP, a detail activity already in the task is brought
                // forward and the activities above it are closed, rather than another copy being
                // stacked.
                flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(this)
            }
        }
    }

    private val coinPremiumGifticonAdapter by lazy {
        CoinPremiumGifticonAdapter {
            Intent(requireContext(), GifticonDetailActivity::class.java).apply {
                putExtra("product_id", it)
                flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(this)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recvP.apply {
            // The touch listener is attached only to the premium list.
            addOnItemTouchListener(CoinGifticonTouchListener(this@CoinGifticonFragment))
            adapter = coinPremiumGifticonAdapter
        }
        binding.recvBasic.adapter = coinBasicGifticonAdapter

        // No error callback is passed for either product load.
        subscribe(
            shopRepository.getBasicProducts(),
            {
                // Basic products are shown in the reverse of the repository's order, and the whole
                // list is redrawn on each emission.
                coinBasicGifticonAdapter.items = it.reversed()
                coinBasicGifticonAdapter.notifyDataSetChanged()
            },
            null
        )

        subscribe(
            shopRepository.getPremiumProducts(),
            {
                coinPremiumGifticonAdapter.items = it
                coinPremiumGifticonAdapter.notifyDataSetChanged()
            },
            null
        )

        // Clicks on the banner within two seconds of the last handled one are ignored
        binding.coinMissionBanner.setOnClickListener(object : View.OnClickListener {
            var lastClickTime = 0L
            override fun onClick(v: View?) {
                val currentClickTime = System.currentTimeMillis()
                if (currentClickTime - lastClickTime >= 2000L) {
                    subscribe(
                        constantRepository.getConstants(),
                        {
                            requireContext().let { context ->
                                val remoteCfg = this@CoinGifticonFragment.getRemoteConfig()
                                // Falls back to -1 when remote config has no value for this key.
                                val noticeId = remoteCfg.getInt("gifticon_remove_notice_id", -1)
                                startActivity(
                                    Intent(context, ViewNoticeActivity::class.java).apply {
                                        putExtra("notice_id", noticeId)
                                    }
                                )
                            }
                        },
                        { }
                    )
                    // The timestamp is set when the request is started, not when it finishes, so a
                    // load that fails still blocks clicks for the next two seconds.
                    lastClickTime = currentClickTime
                }
            }
        })
    }
}
