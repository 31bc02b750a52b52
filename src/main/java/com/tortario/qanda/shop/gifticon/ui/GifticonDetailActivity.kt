/*
 * Loads the user's coin balance, then the gifticon product named by the "product_id" extra, and
 * lets the user pick a quantity and buy it with coins. onCreate fetches the balance first and only
 * then calls loadUi, so coinBalance is set before the picker limit and the price checks read it.
 * loadUi binds the product to the views, caps the number picker and wires the buy button to
 * handleBuyClick. handleBuyClick re-checks stock and balance before it calls the purchase use
 * case. A short balance or a payment-required response leads to a coin-mission bottom sheet or a
 * toast, depending on a local switch.
 */
package com.tortario.qanda.shop.gifticon.ui

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.NumberPickerLayout
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.core.context.showToast
import com.tortario.qanda.core.context.toast
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.databinding.ActvShopProductBinding
import com.tortario.qanda.domain.account.repository.MeRepository
import com.tortario.qanda.domain.account.usecase.GetCoinDetailUseCase
import com.tortario.qanda.domain.remoteconfig.repository.RemoteConfigsRepository
import com.tortario.qanda.domain.shop.model.Gifticon
import com.tortario.qanda.domain.shop.usecase.BuyProductUseCase
import com.tortario.qanda.domain.shop.usecase.GetGifticonProductUseCase
import com.tortario.qanda.shop.coinMission.model.InviteCodeCoinInfo
import com.tortario.qanda.shop.ui.CoinShopActivity
import com.tortario.qanda.shop.ui.CoinShopPage
import dagger.hilt.android.AndroidEntryPoint
import java.net.HttpURLConnection.HTTP_BAD_REQUEST
import java.net.HttpURLConnection.HTTP_PAYMENT_REQUIRED
import java.net.HttpURLConnection.HTTP_UNAUTHORIZED
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import retrofit2.HttpException
import timber.log.Timber

@AndroidEntryPoint(BaseActivity::class)
class GifticonDetailActivity : Hilt_GifticonDetailActivity() {
    @Inject
    lateinit var getCoinDetailUseCase: GetCoinDetailUseCase

    @Inject
    lateinit var buyProductUseCase: BuyProductUseCase

    @Inject
    lateinit var getGifticonProductUseCase: GetGifticonProductUseCase

    @Inject
    lateinit var meRepository: MeRepository

    @Inject
    lateinit var remoteConfigsRepository: RemoteConfigsRepository

    override val isContactActivity: Boolean = true

    /**
     * LazyThreadSafetyMode.NONE skips locking. The binding is first touched by setContentView in
     * onCreate, on the main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActvShopProductBinding.inflate(layoutInflater)
    }
    /**
     * Holds the balance from getCoinDetailUseCase. It stays 0 until that call succeeds, and every
     * affordability check in this class reads it.
     */
    private var coinBalance: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.toolbar.run {
            setupToolbar(toolbar as Toolbar)
            titleView.text = "기프티콘"
        }

        // -1 marks a missing extra. Such a launch shows a toast and closes once the balance has
        // loaded.
        val productId = intent.getIntExtra("product_id", -1)

        // The balance is loaded before the product, so the max-count division in loadUi uses the
        // real balance rather than the initial 0.
        lifecycleScope.launchCoroutine {
            runCatching {
                getCoinDetailUseCase()
            }
                .onSuccess { result ->
                    coinBalance = result.coin
                    binding.coinBalanceText.text =
                        String.format(getString(R.string.coin_count_format), coinBalance.toString())
                    if (productId != -1) {
                        loadUi(productId, savedInstanceState)
                    } else {
                        toast("상픔이 매진되었습니다.")
                        finish()
                    }
                }
                .onFailure {
                    // If the balance can't be loaded, the error is logged and the screen closes
                    // without ever requesting the product.
                    Timber.d(it)
                    toast("에러가 발생했습니다.")
                    finish()
                }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the picker's current value under INTENT_COUNT. loadUi reads it back when the
        // activity is recreated.
        outState.putInt(INTENT_COUNT, binding.numberPicker.value)
    }

    /**
     * Fetches one product and binds its name, image, unit cost, sold-out overlay and quantity
     * limit. The same product instance is captured by the buy click and the picker listener.
     */
    fun loadUi(productId: Int, savedInstanceState: Bundle?) {
        lifecycleScope.launchCoroutine {
            getGifticonProductUseCase(productId)
                .onSuccess { product ->
                    val isSoldOut = product.remaining < 1
                    // The sold-out overlay is shown only when remaining is below 1.
                    binding.containerSoldOut.root.isGone = !isSoldOut

                    binding.buyButton.run {
                        // isSelected only marks the button as buyable. The click listener is
                        // attached even when the product is sold out, and handleBuyClick rejects
                        // that case itself.
                        isSelected = !isSoldOut
                        setOnClickListener { handleBuyClick(product) }
                    }
                    binding.productName.text = product.name
                    binding.coinCountStatus.text = String.format(
                        getString(R.string.shop_v2_coin_count_status),
                        product.price * ONE_CHANCE_GAP,
                    )

                    binding.imgvProduct.loadImage(product.product_img)
                    binding.productTitle.text = product.name

                    // The cap is the number of units affordable or the stock, whichever is
                    // smaller. Integer division drops any fraction. For example, balance 120 and
                    // price 10 give a unit cost of 50 and 120 / 50 = 2; with remaining 5 the cap
                    // is 2.
                    val maxAvailableCount = minOf(
                        coinBalance / (product.price * ONE_CHANCE_GAP.toLong()),
                        product.remaining.toLong(),
                    )
                    binding.numberPicker.setMaxCount(maxAvailableCount)
                    binding.numberPicker.setOnNumberChangeListener(object : NumberPickerLayout.OnNumberChangeListener {
                        override fun onNumberChanged(totalNumber: Int) {
                            updatePrice(product, totalNumber)
                        }

                        // Both bound callbacks are left empty, so reaching a picker limit triggers
                        // nothing here.
                        override fun max() {}
                        override fun min() {}
                    })
                    // Renders the price for the restored count, or for 1 on a fresh start.
                    updatePrice(product, savedInstanceState?.getInt(INTENT_COUNT, 1) ?: 1)
                }
                .onFailure {
                    // A failed product load is only logged. The screen stays open with unbound
                    // views.
                    Timber.d(it)
                }
        }
    }

    /**
     * Picks one of four outcomes in order: sold out; affordable, which starts the purchase; short
     * on coins with the coin-mission switch on; or short on coins with the switch off.
     */
    private fun handleBuyClick(product: Gifticon) {
        val totalCount = binding.numberPicker.value
        when {
            product.remaining < 1 -> toast("매진되었습니다.")
            // The total cost is price × ONE_CHANCE_GAP × count. With price 10 and count 2 the cost
            // is 100, so a balance of 100 passes and 99 does not.
            coinBalance - (product.price * ONE_CHANCE_GAP * totalCount) >= 0 -> {
                val productId = product.id
                showProgressDialog(true)
                lifecycleScope.launchCoroutine {
                    buyProductUseCase(productId, totalCount)
                        .onSuccess {
                            // Clears the account repository's cache after a purchase has changed
                            // the balance, then closes the screen.
                            meRepository.resetCache()
                            toast("구매가 완료되었습니다.")
                            finish()
                        }.onFailure { throwable ->
                            if (throwable is HttpException) {
                                when (throwable.code()) {
                                    // An unauthorized response shows nothing from this screen.
                                    HTTP_UNAUTHORIZED -> {}
                                    // A payment-required response gets the same handling as the
                                    // local short-balance branches below.
                                    HTTP_PAYMENT_REQUIRED -> {
                                        if (localStore.isCoinMissionSwitchOn()) {
                                            showCoinMissionBottomSheet()
                                        } else {
                                            showToast(R.string.shop_price_error_title, this@GifticonDetailActivity)
                                        }
                                    }
                                    // A bad-request response is treated as the stock running out,
                                    // and the sold-out overlay is shown.
                                    HTTP_BAD_REQUEST -> {
                                        toast("상품이 소진되었습니다.")
                                        binding.containerSoldOut.root.isVisible = true
                                    }
                                    else -> {
                                        toast("에러가 발생했습니다.")
                                    }
                                }
                            } else {
                                toast("에러가 발생했습니다.")
                            }
                        }
                    // Runs after either outcome, once the purchase call has returned.
                    dismissProgressDialog()
                }
            }
            // Reached only when stock remains but the balance can't cover the total.
            localStore.isCoinMissionSwitchOn() -> showCoinMissionBottomSheet()
            else -> showToast(R.string.shop_price_error_title, this@GifticonDetailActivity)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updatePrice(product: Gifticon, number: Int) {
        // For example, price 10 and number 3 give 10 × 5 × 3 = 150. Both price labels show "C
        // 150".
        val paymentPrice = (product.price * ONE_CHANCE_GAP * number)
        binding.priceTop.text = "C $paymentPrice"
        binding.priceBottom.text = "C $paymentPrice"

        // With enough coins, the label shows the balance left after paying. Otherwise it shows the
        // error string, and the button is marked unselected.
        val isEnough = coinBalance - paymentPrice >= 0
        binding.buyButton.isSelected = isEnough
        binding.priceText.text = if (isEnough) "C ${coinBalance - paymentPrice}" else getString(R.string.shop_price_error_title)
    }

    /**
     * Reads the "inviteCodeInfo" remote-config string, parses it as InviteCodeCoinInfo and
     * converts from and to into Ints passed as sheet arguments. Any failure in the fetch, the
     * parse or toInt is only logged, and no sheet appears.
     */
    private fun showCoinMissionBottomSheet() {
        lifecycleScope.launchCoroutine {
            runCatching {
                val inviteCodeCoinInfo = remoteConfigsRepository.getString("inviteCodeInfo")
                Json.decodeFromString<InviteCodeCoinInfo>(inviteCodeCoinInfo).let {
                    it.from.toInt() to it.to.toInt()
                }
            }.onSuccess { (from, to) ->
                CoinMissionBottomSheetDialog().apply {
                    val args = bundleOf(
                        "from" to from,
                        "to" to to,
                    )
                    arguments = args
                    onNegativeClick = { this.dismiss() }
                    // The positive action opens the coin shop on the coin-mission page. The sheet
                    // is not dismissed here.
                    onPositiveClick = {
                        CoinShopActivity.newIntentWithoutQuestion(
                            this@GifticonDetailActivity,
                            CoinShopPage.COIN_MISSION,
                        ).run {
                            startActivity(this)
                        }
                    }
                }.show(supportFragmentManager, "coin_mission_bottom_sheet")
            }.onFailure {
                Timber.d(it)
            }
        }
    }

    companion object {
        /**
         * Bundle key for the picked count, written in onSaveInstanceState and read in loadUi.
         */
        private const val INTENT_COUNT = "count"

        // Multiplier applied to a product's base price to get its coin cost.
        private const val ONE_CHANCE_GAP = 5
    }
}
