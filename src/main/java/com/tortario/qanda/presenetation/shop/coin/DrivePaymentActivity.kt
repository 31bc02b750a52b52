/*
 * Shows the screen reached through the DrivePayment deep link. Its view binding is inflated lazily
 * on first access in onCreate and set as the content view, with no further behaviour here.
 */
package com.tortario.qanda.presenetation.shop.coin

import android.os.Bundle
import com.airbnb.deeplinkdispatch.DeepLink
import com.tortario.baseapp.baseV3.BaseActivityV3
import com.tortario.qanda.databinding.ActivityDrivePaymentBinding
import kotlin.LazyThreadSafetyMode

@DeepLink(Deeplink.DrivePayment.URI)
class DrivePaymentActivity : BaseActivityV3() {
  private val viewBinding: ActivityDrivePaymentBinding by lazy(LazyThreadSafetyMode.NONE) { ActivityDrivePaymentBinding.inflate(layoutInflater) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(viewBinding.root)
  }
}
