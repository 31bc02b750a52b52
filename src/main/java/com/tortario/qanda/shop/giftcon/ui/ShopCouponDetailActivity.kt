/*
 * Shows one coupon passed in through the launching intent and lets the user mark it as used. On
 * each resume, the coupon's URL is loaded in the web view, or, if there is no URL, its image is
 * shown instead. The toolbar action, both click handlers and the error snackbar's retry all go
 * through useCoupon. Each use request is subscribed to at once, and its disposal is chained into
 * disposeUseCoupon, which onDestroy invokes so every request made on this screen is released.
 */
package com.tortario.qanda.shop.giftcon.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import com.google.android.material.snackbar.Snackbar
import com.tortario.domain.shop.model.Coupon
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import databinding.ShopCouponDetailBinding
import image.ImageLoader
import javax.inject.Inject
import repository.ShopRepository

@AndroidEntryPoint
class ShopCouponDetailActivity : BaseActivity() {

    @Inject
    lateinit var shopRepository: ShopRepository

    private val binding: ShopCouponDetailBinding
            by lazy(LazyThreadSafetyMode.NONE) { ShopCouponDetailBinding.inflate(layoutInflater) }

    private var coupon: Coupon? = null

    /**
     * Holds one function that disposes every use-coupon subscription made so far; each call to
     * useCoupon wraps the previous function in a new one.
     */
    private var disposeUseCoupon: (() -> Unit)? = null

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)

        binding.toolbarLayout.actionButton.text = "쿠폰 사용 처리"
        binding.toolbarLayout.actionButton.setOnClickListener {
            useCoupon()
        }

        binding.toolbarLayout.secondaryButton.visibility = View.GONE
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        setupToolbar(binding.toolbarLayout.root)

        // The extra must be present and be a Coupon, as createIntent puts it, or this cast throws
        // and creation fails.
        coupon = intent.getSerializableExtra("coupon") as Coupon
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the page or image is loaded again after returning; when
        // both the URL and the image are empty, neither view's visibility is changed.
        val couponUrl = coupon?.couponUrl
        if (!TextUtils.isEmpty(couponUrl)) {
            binding.questionImageView.visibility = View.GONE
            binding.webView.visibility = View.VISIBLE
            loadCouponPage(coupon?.couponUrl!!)
        } else {
            if (!TextUtils.isEmpty(coupon?.couponImg)) {
                binding.questionImageView.visibility = View.VISIBLE
                binding.webView.visibility = View.GONE
                ImageLoader.load(binding.questionImageView, coupon?.couponImg)
            }
        }
    }

    fun onUseClick(view: View) {
        useCoupon()
    }

    fun onRetryClick(view: View) {
        useCoupon()
    }

    private fun onUseSuccess() {
        showUseCompleteMessage()
    }

    private fun onUseError(error: Throwable) {
        showErrorSnackbar()
    }

    private fun loadCouponPage(couponUrl: String) {
        binding.webView.loadUrl(couponUrl)
        showLoading()
        // The loading indicator shown just above is hidden by this client's onPageFinished.
        binding.webView.webViewClient = CouponWebViewClient()
        binding.webView.settings.loadWithOverviewMode = true
        binding.webView.settings.useWideViewPort = true
    }

    private fun useCoupon() {
        // Without a coupon, the id sent is 0.
        val subscription = shopRepository.useCoupon(coupon?.id ?: 0)
            .subscribe(
                { onUseSuccess() },
                { onUseError(it) })
        val previous = disposeUseCoupon
        // After two calls, this holds a function that runs the first disposer and then the second,
        // so no earlier subscription is lost when a new one is made.
        disposeUseCoupon = { previous?.invoke(); subscription.dispose() }
    }

    override fun onDestroy() {
        disposeUseCoupon?.invoke()
        super.onDestroy()
    }


    private fun showErrorSnackbar() {
        Snackbar.make(binding.questionImageView, getString(R.string.error_retry), Snackbar.LENGTH_SHORT)
                .setAction(R.string.btn_retry) { onRetryClick(it) }
                .show()
    }

    private fun showUseCompleteMessage() {
        // Hiding the action button stops further use requests from the toolbar once one succeeds.
        binding.toolbarLayout.actionButton.visibility = View.GONE
        Snackbar.make(binding.questionImageView, "해당 쿠폰이 사용 완료 처리되었습니다.", Snackbar.LENGTH_SHORT)
                .show()
    }

    private inner class CouponWebViewClient : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            hideLoading()
        }
    }

    companion object {

        fun createIntent(context: Context, coupon: Coupon): Intent {
            val intent = Intent(context, ShopCouponDetailActivity::class.java)
            intent.putExtra("coupon", coupon)
            // NEW_TASK lets a non-activity context start this screen; CLEAR_TOP finishes the
            // activities above an existing instance in the task instead of stacking another.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            return intent
        }
    }


}
