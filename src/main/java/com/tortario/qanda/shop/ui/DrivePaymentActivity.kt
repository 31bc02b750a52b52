/*
 * Screen reached from either promotion deep link; onCreate inflates the layout binding and sets
 * its root as the content view.
 */
package com.tortario.qanda.shop.ui

import android.os.Bundle
import com.airbnb.deeplinkdispatch.DeepLink
import com.google.gson.Gson
import com.tortario.qanda.baseapp.ui.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import databinding.DrivePaymentBinding
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode

@DeepLink(
    "https://link.example/promotion", "example://app.example/promotion"
)
@AndroidEntryPoint(BaseActivity::class)
class DrivePaymentActivity : Hilt_DrivePaymentActivity() {

    /**
     * Inflated on first access; NONE skips locking, so it must only be touched from the main
     * thread.
     */
    private val binding: DrivePaymentBinding by lazy(LazyThreadSafetyMode.NONE) {
        DrivePaymentBinding.inflate(layoutInflater)
    }

    @Inject
    lateinit var gson: Gson

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
    }

    companion object
}
