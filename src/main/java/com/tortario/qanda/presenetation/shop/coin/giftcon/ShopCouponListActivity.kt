/*
 * Shows the user's coupons in two grids of two columns each, one for unused and one for used
 * coupons. onCreate builds both adapters with their own click listeners, wires each grid, then
 * subscribes to the repository's owned coupons. Results go to OwnCouponsConsumer, which receives
 * the activity, and errors go to OwnCouponsErrorConsumer.
 */
package com.tortario.qanda.presenetation.shop.coin.giftcon

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import app.modules.base.list.GridSpacingDecoration
import app.modules.domain.repository.ShopRepository
import app.modules.main.databinding.ActivityCouponBinding
import app.modules.main.presentation.shop.coin.giftcon.CouponAdapter
import app.modules.main.presentation.shop.coin.giftcon.OwnCouponsConsumer
import app.modules.main.presentation.shop.coin.giftcon.OwnCouponsErrorConsumer
import app.modules.main.presentation.shop.coin.giftcon.UnusedCouponListener
import app.modules.main.presentation.shop.coin.giftcon.UsedCouponListener
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.qanda.R
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode

class ShopCouponListActivity : BaseActivityV3() {

    @Inject
    lateinit var shopRepository: ShopRepository
    /**
     * Both adapters start with null data and are created together in onCreate.
     */
    private var unusedAdapter: CouponAdapter? = null
    private var usedAdapter: CouponAdapter? = null

    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCouponBinding.inflate(layoutInflater)
    }

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        // Looks up the title view by id inside the passed toolbar, not through the binding.
        toolbar.findViewById<TextView>(R.id.toolbar_title).text = "쿠폰 보관함"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        val toolbar = binding.toolbarLayout.root
        setupToolbar(toolbar)
        // One pixel value shared by both grids' spacing decorations.
        val gridSpace = resources.getDimensionPixelSize(R.dimen.history_grid_margin)
        // Both fields start null on each new instance, so this block runs once per created
        // activity.
        if (unusedAdapter == null || usedAdapter == null) {
            unusedAdapter = CouponAdapter(
                this,
                null,
                UnusedCouponListener(this)
            )
            binding.recvUnused.layoutManager = GridLayoutManager(this, 2)
            binding.recvUnused.addItemDecoration(
                GridSpacingDecoration(
                    2,
                    gridSpace,
                    false
                )
            )
            binding.recvUnused.adapter = unusedAdapter
            usedAdapter = CouponAdapter(
                this,
                null,
                UsedCouponListener(this)
            )
            // The used grid is set up like the unused one and differs only in its listener.
            binding.recvUsed.layoutManager = GridLayoutManager(this, 2)
            binding.recvUsed.addItemDecoration(
                GridSpacingDecoration(
                    2,
                    gridSpace,
                    false
                )
            )
            binding.recvUsed.adapter = usedAdapter
            // Subscribed last, after both adapters are attached. The subscription is held in the
            // base class's disposables.
            disposables.add(
                shopRepository.ownCoupons
                    .subscribe(
                        OwnCouponsConsumer(this),
                        OwnCouponsErrorConsumer
                    )
            )
        }
    }
}
