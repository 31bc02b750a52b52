/*
 * Binds one user row of the paywall list by wiring its touch and click listeners and setting its
 * image from a drawable resource id.
 */
package com.tortario.premium.paywall

import com.tortario.premium.databinding.ViewItemPremiumPaywallUserBinding

private class BindUserItem(
    private val activity: QandaPremiumPaywallActivity,
    private val items: List<Int?>,
    private val snapHelper: PremiumPaywallUserSnapHelper
) : (ViewItemPremiumPaywallUserBinding, Int, Int?) -> Unit {
    override fun invoke(binding: ViewItemPremiumPaywallUserBinding, position: Int, resId: Int?) {
        binding.root.run {
            // Each bind creates fresh listener objects that share the same items list and snap
            // helper.
            setOnTouchListener(UserTouchListener(activity, items, snapHelper))
            setOnClickListener(UserClickListener(items, resId, snapHelper))
        }
        // A null resId skips setImageResource, so the image view keeps whatever drawable it
        // already has.
        resId?.let(binding.image::setImageResource)
    }
}
