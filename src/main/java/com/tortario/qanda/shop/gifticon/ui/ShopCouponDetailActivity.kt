/*
 * Shows the detail of one coupon passed in through the "coupon" intent extra, and lets the user
 * mark it as used. onCreate inflates the layout, sets up the toolbar and reads the coupon;
 * onResume then renders it, as a web page when it has a URL or as an image otherwise. The
 * toolbar's first text view starts the use-coupon request, which hides that action on success and
 * offers a retry on failure.
 */
package com.tortario.qanda.shop.gifticon.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.google.android.material.snackbar.Snackbar
import com.tortario.qanda.R
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.core.coroutines.launchCoroutine
import com.tortario.qanda.databinding.ActivityCouponDetailBinding
import com.tortario.qanda.domain.shop.usecase.UseCouponUseCase

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlin.LazyThreadSafetyMode

@AndroidEntryPoint(BaseActivity::class)
class ShopCouponDetailActivity : Hilt_ShopCouponDetailActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCouponDetailBinding.inflate(layoutInflater)
    }

    @Inject
    lateinit var useCouponUseCase: UseCouponUseCase

    private var coupon: CouponParceledModel? = null

    override val isContactActivity: Boolean
        get() = true

    override fun setupToolbar(toolbar: Toolbar) {
        super.setupToolbar(toolbar)
        binding.toolbarLayout.firstTextView.text = "쿠폰 사용 처리"
        binding.toolbarLayout.firstTextView.setOnClickListener {
            useCoupon()
        }
        binding.toolbarLayout.secondTextView.isGone = true
    }

    private fun useCoupon() {
        lifecycleScope.launchCoroutine {
            // A missing coupon sends id 0 to the use case, because there is no id to use.
            useCouponUseCase(coupon?.id ?: 0)
                .onSuccess {
                    // Hiding the action after success takes away the control that would send the
                    // same request again.
                    binding.toolbarLayout.firstTextView.isGone = true
                    Snackbar.make(binding.questionImageView, "해당 쿠폰이 사용 완료 처리되었습니다.", Snackbar.LENGTH_SHORT).show()
                }.onFailure {
                    Snackbar.make(binding.questionImageView, getString(R.string.error_common), Snackbar.LENGTH_SHORT).apply {
                        // Retry calls useCoupon again, which launches a new coroutine with the
                        // same coupon id.
                        setAction(R.string.action_retry) {
                            useCoupon()
                        }
                    }.show()
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val toolbar = binding.toolbarLayout.root as Toolbar
        setupToolbar(toolbar)

        // The key must match the one written by intent() in the companion. onResume runs after
        // onCreate, so the coupon is set before rendering.
        coupon = intent.getParcelableExtra("coupon")
    }

    override fun onResume() {
        super.onResume()
        // The URL takes precedence over the image. If both are null or empty, the visibility of
        // neither view is changed. This runs on every resume, so the page or image loads again
        // each time.
        if (!TextUtils.isEmpty(coupon?.couponUrl)) {
            binding.questionImageView.isVisible = false
            binding.webview.isVisible = true

            // TextUtils.isEmpty treats null as empty, so couponUrl is non-null once this branch is
            // reached.
            binding.webview.loadUrl(coupon?.couponUrl!!)
            // The dialog shown here is dismissed by CouponWebViewClient.onPageFinished.
            showProgressDialog(true)
            binding.webview.webViewClient = CouponWebViewClient()
            binding.webview.settings.loadWithOverviewMode = true
            binding.webview.settings.useWideViewPort = true
        } else if (!TextUtils.isEmpty(coupon?.couponImg)) {
            binding.questionImageView.isVisible = true
            binding.webview.isVisible = false

            binding.questionImageView.loadImage(coupon?.couponImg)
        }
    }

    companion object {
        /**
         * Packs the coupon under the "coupon" key that onCreate reads back with
         * getParcelableExtra.
         */
        fun intent(context: Context, coupon: CouponParceledModel): Intent {
            return Intent(context, ShopCouponDetailActivity::class.java)
                .putExtra(
                    "coupon", coupon
                )
        }
    }

    /**
     * Declared inner so that it can call the activity's dismissProgressDialog when a page finishes
     * loading.
     */
    inner class CouponWebViewClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            dismissProgressDialog()
        }
    }
}
