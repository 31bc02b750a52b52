/*
 * Lists the user's coupons in two two-column grids, one for usable coupons and one for expired
 * ones. onCreate builds both adapters and grids in setupRecyclerViews, which then requests the
 * coupons. onOwnCouponsLoaded splits the loaded list and sends each part to its adapter, showing a
 * section only when it has items. Tapping a coupon in either grid opens its detail screen.
 */
package com.tortario.qanda.shop.giftcon.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import adapter.CouponAdapter
import com.tortario.domain.shop.model.Coupon
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.BaseActivity
import com.tortario.qanda.baseapp.ui.GridSpacingItemDecoration
import dagger.hilt.android.AndroidEntryPoint
import databinding.ShopCouponListBinding
import javax.inject.Inject
import repository.ShopRepository

@AndroidEntryPoint
class ShopCouponListActivity : BaseActivity() {

    @Inject
    lateinit var shopRepository: ShopRepository

    private val binding: ShopCouponListBinding by lazy(LazyThreadSafetyMode.NONE) {
        ShopCouponListBinding.inflate(layoutInflater)
    }

    private var usableCouponAdapter: CouponAdapter? = null
    private var expiredCouponAdapter: CouponAdapter? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        setupToolbar(binding.toolbarLayout.root)

        setupRecyclerViews()
    }

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)

        // The title is found by id inside the toolbar view passed in.
        toolbar.findViewById<TextView>(R.id.toolbar_title).text = "쿠폰 보관함"
    }

    private fun onOwnCouponsLoaded(couponList: List<Coupon>) {
        val expiredList: ArrayList<Coupon> = ArrayList<Coupon>()
        val usableList: ArrayList<Coupon> = ArrayList<Coupon>()

        for (coupon in couponList) {
            // A coupon counts as usable when its status is 1 or its dday is not negative: status 0
            // with dday -3 is expired, while status 1 with dday -3, or status 0 with dday 0, is
            // usable.
            if (coupon.status == 1 || coupon.dday >= 0) {
                usableList.add(coupon)
            } else {
                expiredList.add(coupon)
            }
        }

        hideLoading()

        showExpiredCoupons(expiredList)
        showUsableCoupons(usableList)

        // The empty view is shown only when both lists are empty; each show call hides it when its
        // own list has items.
        if (expiredList.isEmpty() && usableList.isEmpty()) {
            showEmptyView()
        }
    }

    private fun showExpiredCoupons(expiredList: List<Coupon>) {
        if (!expiredList.isEmpty()) {
            binding.emptyView.visibility = View.GONE
            binding.expiredCouponLayout.visibility = View.VISIBLE
        } else {
            binding.expiredCouponLayout.visibility = View.GONE
        }
        expiredCouponAdapter?.submitList(expiredList)
    }

    private fun showUsableCoupons(usableList: List<Coupon>) {
        if (!usableList.isEmpty()) {
            binding.emptyView.visibility = View.GONE
            binding.usableCouponLayout.visibility = View.VISIBLE
        } else {
            binding.usableCouponLayout.visibility = View.GONE
        }
        usableCouponAdapter?.submitList(usableList)
    }

    private fun showEmptyView() {
        binding.emptyView.visibility = View.VISIBLE
    }

    private fun setupRecyclerViews() {
        val margin = resources.getDimensionPixelSize(R.dimen.history_grid_margin)

        // When both adapters already exist, setup and the coupon request are skipped, so the grids
        // get no second decoration and no duplicate load.
        if (expiredCouponAdapter != null && usableCouponAdapter != null) {
            return
        }

        expiredCouponAdapter = CouponAdapter(object : CouponAdapter.OnCouponClickListener {
            override fun onCouponClick(coupon: Coupon) {
                startActivity(ShopCouponDetailActivity.createIntent(this@ShopCouponListActivity, coupon))
            }
        })
        // Each grid gets two columns and spacing from history_grid_margin, with the same span
        // count passed to the decoration.
        binding.expiredRecyclerView.setLayoutManager(GridLayoutManager(this, 2))
        binding.expiredRecyclerView.addItemDecoration(GridSpacingItemDecoration(2, margin, false))
        binding.expiredRecyclerView.adapter = expiredCouponAdapter

        usableCouponAdapter = CouponAdapter(object : CouponAdapter.OnCouponClickListener {
            override fun onCouponClick(coupon: Coupon) {
                startActivity(ShopCouponDetailActivity.createIntent(this@ShopCouponListActivity, coupon))
            }
        })
        binding.usableRecyclerView.setLayoutManager(GridLayoutManager(this, 2))
        binding.usableRecyclerView.addItemDecoration(GridSpacingItemDecoration(2, margin, false))
        binding.usableRecyclerView.adapter = usableCouponAdapter

        // The coupons are requested only after both adapters are attached, because
        // onOwnCouponsLoaded submits to them and the null-safe calls would otherwise drop the
        // lists.
        loadOwnCoupons()
    }

    private fun loadOwnCoupons() {
        // The subscription is handed to the activity's disposables; results go to
        // onOwnCouponsLoaded and errors go to fk0.a_2.d.
        getDisposables().b(shopRepository.getOwnCoupons()
                .subscribe(
                        { couponList -> onOwnCouponsLoaded(couponList) },
                        { fk0.a_2.d(it) }))
    }
}
