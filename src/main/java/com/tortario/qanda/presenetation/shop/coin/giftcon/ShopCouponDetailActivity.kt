/*
 * Shows one coupon's detail and lets the user mark it as used. newIntent puts a Coupon into the
 * intent, onCreate reads it back, and onResume shows either its URL in the web view, under a
 * loading dialog, or its image. The toolbar action button's listener receives the activity, and
 * useCoupon sends the coupon's id through the repository to success and error consumers that also
 * get the activity.
 */
package com.tortario.qanda.presenetation.shop.coin.giftcon

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import app.modules.base.image.loadUrl
import app.modules.domain.repository.ShopRepository
import app.modules.main.databinding.ActivityCouponDetailBinding
import app.modules.main.presentation.shop.coin.giftcon.UseCouponClickListener
import app.modules.main.presentation.shop.coin.giftcon.UseCouponErrorConsumer
import app.modules.main.presentation.shop.coin.giftcon.UseCouponSuccessConsumer
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.domain.entity.shop.Coupon
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode

class ShopCouponDetailActivity : BaseActivityV3() {
    /**
     * Inflated on first access; NONE skips synchronization, so it must only be touched from the
     * main thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCouponDetailBinding.inflate(layoutInflater)
    }

    @Inject
    lateinit var shopRepository: ShopRepository

    /**
     * Set in onCreate from the "coupon" extra and read later by onResume and useCoupon.
     */
    private var coupon: Coupon? = null

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        binding.toolbarLayout.actionButton.text = "쿠폰 사용 처리"
        binding.toolbarLayout.actionButton.setOnClickListener(
            UseCouponClickListener(
                this@ShopCouponDetailActivity
            )
        )
        binding.toolbarLayout.dividerView.visibility = View.GONE
    }

    fun useCoupon() {
        // When coupon is null the id sent is 0. The subscription is held in the base class's
        // compositeDisposable.
        compositeDisposable.add(shopRepository.useCoupon(coupon?.id ?: 0)
            .subscribe(
                UseCouponSuccessConsumer(this),
                UseCouponErrorConsumer(this)
            ))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar(binding.toolbarLayout.root)
        // The key must match the one newIntent writes.
        coupon = intent.getSerializableExtra("coupon") as Coupon
    }

    public override fun onResume() {
        super.onResume()
        // A coupon URL is shown in the web view; otherwise fall back to the coupon image.
        if (!TextUtils.isEmpty(coupon?.couponUrl)) {
            binding.questionImageView.visibility = View.GONE
            binding.webview.visibility = View.VISIBLE
            binding.webview.loadUrl(coupon?.couponUrl!!)
            // The dialog stays up until PageFinishClient's onPageFinished dismisses it.
            showLoadingDialog()
            binding.webview.webViewClient = PageFinishClient()
            // Overview mode together with a wide viewport zooms the page out so its full width
            // fits the view.
            binding.webview.settings.loadWithOverviewMode = true
            binding.webview.settings.useWideViewPort = true
        } else if (!TextUtils.isEmpty(coupon?.couponImg)) {
            // Reached only when couponUrl is null or empty; if couponImg is empty too, neither
            // view's visibility is changed.
            binding.questionImageView.visibility = View.VISIBLE
            binding.webview.visibility = View.GONE
            binding.questionImageView.loadUrl(coupon?.couponImg)
        }
    }

    inner class PageFinishClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            dismissLoadingDialog()
        }
    }

    companion object {
        fun newIntent(context: Context, coupon: Coupon): Intent {
            val intent = Intent(context, ShopCouponDetailActivity::class.java)
            intent.putExtra("coupon", coupon)
            // CLEAR_TOP removes any activities above an existing instance of this screen in its
            // task; NEW_TASK lets a non-activity context start it.
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        }
    }
}
