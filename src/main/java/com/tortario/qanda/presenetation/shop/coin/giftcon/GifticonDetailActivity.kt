/*
 * Shows one gifticon product for purchase with coins. On creation it loads the user's coin balance
 * and then, if the intent carried a product id, loads the product and fills the screen. A number
 * picker drives updatePrice, which recomputes the totals and the remaining balance and sets the
 * buy button's selected state. That state decides whether a tap starts a purchase. Buy1 handles a
 * successful purchase and Buy2 a failed one, and Buy2 may open the coin mission sheet through
 * showCoinMissionBottomSheet when the server answers 402.
 */
package com.tortario.qanda.presenetation.shop.coin.giftcon

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.core.base.image.loadImage
import app.core.base.util.showToast
import app.core.base.util.showToastRes
import app.core.domain.model.shop.GifticonProduct
import app.core.domain.repository.ConstantRepository
import app.core.domain.repository.ShopRepository
import app.core.main.presentation.shop.coin.mission.dialog.CoinMissionSheetTag
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.baseapp.openDeepLink
import com.tortario.qanda.R
import com.tortario.qanda.databinding.ActvShopProductBinding
import com.tortario.qanda.presenetation.CoinMissionBottomSheetDialog
import com.tortario.qanda.presenetation.shop.coin.CoinShopActivity
import io.reactivex.Single
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import retrofit2.HttpException
import timber.log.Timber

class GifticonDetailActivity : BaseActivityV3() {

    @Inject
    lateinit var shopRepository: ShopRepository

    @Inject
    lateinit var constantRepository: ConstantRepository

    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActvShopProductBinding.inflate(layoutInflater) }

    /**
     * Holds the balance from getMyCoinDetail and stays 0 until that call succeeds. The product
     * request starts only inside that success handler, so updatePrice and the picker limit see the
     * loaded value.
     */
    private var myCoin: Long = DEFAULT_VALUE.toLong()

    /**
     * The total is price × 5 × count and is shown in two views; the remaining balance is myCoin
     * minus that total. For example, price 100, count 3 and myCoin 1000 give a total of 1500 and a
     * remainder of −500, so the button is unselected and the not-enough-coin text is shown
     * instead. A remainder of exactly 0 still counts as affordable.
     */
    @SuppressLint("SetTextI18n")
    private fun GifticonProduct.updatePrice(count: Int) {
        binding.txtvGifticonTotalPrice.text = "C ${this.price * 5 * count}"
        binding.txtvTotalBuyPoint.text = "C ${this.price * 5 * count}"

        val price = myCoin - this.price * 5 * count

        binding.btnBuy.isSelected = price >= 0

        binding.txtvPointAfterBuy.text = if (price >= 0) {
            "C $price"
        } else {
            getString(R.string.not_enough_coin)
        }
    }

    /**
     * Single.zip loads two integer constants whose keys are built from the invite info key with
     * the suffixes _to and _from. The sheet is shown only if both loads succeed, and it receives
     * them as its "to" and "from" arguments. If either load fails, the error is only logged.
     */
    private fun showCoinMissionBottomSheet() {
        subscribeSingle(
            Single.zip<Int, Int, Pair<Int, Int>>(
                constantRepository.loadInteger("invite_code_info_${localStore.inviteInfoKey()}_to"),
                constantRepository.loadInteger("invite_code_info_${localStore.inviteInfoKey()}_from"),
                { first, second -> Pair(first, second) }),
            { (to, from) ->
                val bottomSheetDialog = CoinMissionBottomSheetDialog()
                bottomSheetDialog.arguments = bundleOf("to" to to, "from" to from)
                bottomSheetDialog.onCloseClick = {
                    bottomSheetDialog.dismiss()
                }
                // When membership is enabled, finishing opens the membership deep link. Otherwise
                // it starts CoinShopActivity with the NEW_TASK and CLEAR_TOP flags, launched from
                // the dialog's own context.
                bottomSheetDialog.onFinishClick = {
                    if (localStore.isMembershipEnabled()) {
                        openDeepLink("qandadir://bm/membership/coinmission")
                    } else {
                        bottomSheetDialog.startActivity(
                            Intent(bottomSheetDialog.requireContext(), CoinShopActivity::class.java).apply {
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                            }
                        )
                    }
                }
                bottomSheetDialog.show(supportFragmentManager, CoinMissionSheetTag::class.java.name)
            },
            {
                Timber.d(it)
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupToolbar(binding.toolbar.toolbar as Toolbar)
        binding.toolbar.title.text = "기프티콘"

        // -1 marks a missing extra and leads to the toast-and-finish branch below.
        val productId = intent.getIntExtra("product_id", -1)

        subscribeSingle(
            shopRepository.getMyCoinDetail(),
            {
                // A null coin field is treated as a zero balance.
                myCoin = it.coin?.toLong() ?: 0L
                binding.txtvMyPoint.text = String.format(getString(R.string.coin_count_format), myCoin.toString())

                if (productId != -1) {
                    subscribeObservable(
                        shopRepository.getGifticonProduct(productId),
                        { product ->
                            val isSoldOut = product.stock < 1
                            // A stock below 1 shows the sold-out overlay. The selection set on the
                            // next line is later overwritten by updatePrice(1), which sets it from
                            // affordability.
                            binding.containerSoldOut.root.isVisible = isSoldOut
                            binding.btnBuy.isSelected = !isSoldOut
                            binding.btnBuy.setOnClickListener {
                                // The selected state acts as the purchase gate: when the button is
                                // unselected, a tap only shows the not-enough-coin toast.
                                if (binding.btnBuy.isSelected) {
                                    showLoadingDialog()
                                    shopRepository.startGifticonPurchase(product.id, true)
                                        .subscribe({ Buy1(this).invoke() }, { Buy2(this).invoke(it) })
                                        .addToDisposable()
                                } else {
                                    showToastRes(R.string.not_enough_coin)
                                }
                            }
                            binding.txtvGifticonName.text = product.name
                            binding.txtvGifticonPrice.text = String.format(
                                getString(R.string.shop_v2_coin_count_status),
                                product.price * 5
                            )
                            binding.imgvProduct.loadImage(product.imageUrl)
                            binding.txtvGifticonName2.text = product.name
                            // The picker's upper bound is the number of units the balance can buy,
                            // capped by stock. For example, a balance of 1000 and price 100 give
                            // 1000 / 500 = 2, and a stock of 5 leaves the bound at 2.
                            binding.numberPicker.setMaxCount((myCoin / (product.price * 5L)).coerceAtMost(product.stock.toLong()))
                            binding.numberPicker.setOnNumberChangeListener { count ->
                                product.updatePrice(count)
                            }
                            // The first render assumes a count of one.
                            product.updatePrice(1)
                        },
                        {
                            Timber.d(it)
                        }
                    )
                } else {
                    // This branch runs only when no product id was passed.
                    showToast("상픔이 매진되었습니다.")
                    finish()
                }
            },
            {
                // Without a balance no price can be computed, so a failed coin load closes the
                // screen.
                Timber.d(it)
                showToast("에러가 발생했습니다.")
                finish()
            }
        )
    }

    companion object {

        const val DEFAULT_VALUE = 0

        /**
         * Success handler: it dismisses the loading dialog, refreshes the member data, shows a
         * completion toast and closes the screen.
         */
        private class Buy1(
            private val activity: GifticonDetailActivity,
        ) : Function0<Unit> {
            override fun invoke() {
                activity.dismissLoadingDialog()
                activity.meRepository.refresh()
                activity.showToast("구매가 완료되었습니다.")
                activity.finish()
            }
        }

        /**
         * Failure handler that maps the HTTP status. 400 shows a toast and reveals the sold-out
         * overlay, and 401 does nothing. 402 offers the coin mission sheet when it is available
         * and otherwise shows the not-enough-coin toast. Any other status, or any error that is
         * not an HTTP error, shows a generic error toast. The loading dialog is dismissed first in
         * every case.
         */
        private class Buy2(
            private val activity: GifticonDetailActivity,
        ) : Function1<Throwable, Unit> {
            override fun invoke(throwable: Throwable) {
                activity.dismissLoadingDialog()
                if (throwable is HttpException) {
                    when (throwable.code()) {
                        400 -> {
                            activity.showToast("상품이 소진되었습니다.")
                            activity.binding.containerSoldOut.root.visibility = View.VISIBLE
                        }
                        401 -> {
                        }
                        402 -> {
                            if (activity.localStore.isCoinMissionAvailable()) {
                                activity.showCoinMissionBottomSheet()
                            } else {
                                activity.showToastRes(R.string.not_enough_coin)
                            }
                        }
                        else -> activity.showToast("에러가 발생했습니다.")
                    }
                } else {
                    activity.showToast("에러가 발생했습니다.")
                }
            }
        }
    }
}
