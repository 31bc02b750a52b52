/*
 * Lists the user's coupons in two two-column grids, one for used coupons and one for available
 * ones. onCreate builds both adapters and grids, then fetches the coupons once in lifecycleScope.
 * It splits them by status and days remaining, submits each part to its adapter, and toggles the
 * section titles and the empty layout. Tapping a coupon in either grid opens
 * ShopCouponDetailActivity with the coupon converted to its parceled model.
 */
package com.tortario.qanda.shop.gifticon.ui

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.GridSpacingItemDecoration
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.databinding.ActivityCouponBinding
import com.tortario.qanda.domain.shop.model.Coupon
import com.tortario.qanda.domain.shop.usecase.GetOwnCouponsUseCase

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlin.LazyThreadSafetyMode

import timber.log.Timber

@AndroidEntryPoint(BaseActivity::class)
class ShopCouponListActivity : Hilt_ShopCouponListActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCouponBinding.inflate(layoutInflater)
    }

    @Inject
    lateinit var getOwnCouponsUseCase: GetOwnCouponsUseCase

    /**
     * Both adapters stay null until onCreate creates them inside the guard below.
     */
    private var usedCouponAdapter: ShopCouponAdapter? = null
    private var availableCouponAdapter: ShopCouponAdapter? = null

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        val titleTextView = toolbar.findViewById<TextView>(R.id.toolbar_title)
        titleTextView?.text = "쿠폰 보관함"
    }

    override val isContactActivity: Boolean
        get() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val toolbar = binding.toolbarLayout.root
        setupToolbar(toolbar)

        val columnCount = 2

        // Get spacing from resources
        val horizontalSpacing = resources.getDimensionPixelSize(R.dimen.shop_item_horizontal_spacing)

        // On a new instance both adapters are null, so setup and the fetch run once per activity
        // instance.
        if (usedCouponAdapter == null || availableCouponAdapter == null) {
            usedCouponAdapter = ShopCouponAdapter(
                object : ShopCouponAdapter.OnCouponClickListener {
                    override fun onCouponClick(coupon: Coupon) {
                        val intent = ShopCouponDetailActivity.intent(
                            this@ShopCouponListActivity,
                            coupon.toParceledModel()
                        )
                        startActivity(intent)
                    }
                }
            )

            binding.usedRecycler.layoutManager = GridLayoutManager(this, columnCount)
            // Each grid gets the same column count and the horizontal spacing read from resources.
            binding.usedRecycler.addItemDecoration(GridSpacingItemDecoration(columnCount, horizontalSpacing, false))
            binding.usedRecycler.adapter = usedCouponAdapter

            availableCouponAdapter = ShopCouponAdapter(
                object : ShopCouponAdapter.OnCouponClickListener {
                    override fun onCouponClick(coupon: Coupon) {
                        val intent = ShopCouponDetailActivity.intent(
                            this@ShopCouponListActivity,
                            coupon.toParceledModel()
                        )
                        startActivity(intent)
                    }
                }
            )

            binding.availableRecycler.layoutManager = GridLayoutManager(this, columnCount)
            binding.availableRecycler.addItemDecoration(GridSpacingItemDecoration(columnCount, horizontalSpacing, false))
            binding.availableRecycler.adapter = availableCouponAdapter

            // The request is launched in lifecycleScope, so it is tied to this activity's
            // lifecycle.
            lifecycleScope.launchCoroutine {
                getOwnCouponsUseCase()
                    .onSuccess { coupons ->
                        val availableCoupons = arrayListOf<Coupon>()
                        val usedCoupons = arrayListOf<Coupon>()
                        coupons.forEach {
                            // A coupon counts as available if status is 1 or dday is zero or more.
                            // For example, status 0 with dday 3 is available, status 1 with dday
                            // -2 is available, and status 0 with dday -1 goes to used.
                            if (it.status == 1 || it.dday >= 0) {
                                availableCoupons.add(it)
                            } else {
                                usedCoupons.add(it)
                            }
                        }

                        // The dialog is dismissed only on success. The failure branch only logs
                        // the throwable and leaves the views as they were.
                        dismissProgressDialog()
                        // Any non-empty section hides the empty layout. An empty section only
                        // hides its own title.
                        if (usedCoupons.isNotEmpty()) {
                            binding.emptyLayout.isGone = true
                            binding.usedTitle.isVisible = true
                        } else {
                            binding.usedTitle.isGone = true
                        }
                        // Each part is handed to its adapter even when empty, so the adapter shows
                        // exactly the current partition.
                        usedCouponAdapter?.submitList(usedCoupons)

                        if (availableCoupons.isNotEmpty()) {
                            binding.emptyLayout.isGone = true
                            binding.availableTitle.isVisible = true
                        } else {
                            binding.availableTitle.isGone = true
                        }
                        availableCouponAdapter?.submitList(availableCoupons)

                        // The empty layout is shown only when both parts are empty. Neither branch
                        // above shows it again.
                        if (usedCoupons.isEmpty() && availableCoupons.isEmpty()) {
                            binding.emptyLayout.isVisible = true
                        }
                    }.onFailure { throwable ->
                        Timber.e(throwable)
                    }
            }
        }
    }
}
