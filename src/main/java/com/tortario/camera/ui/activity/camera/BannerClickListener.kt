/*
 * Opens one banner's deep link when a view is clicked, then logs the click with the second
 * banner's ad data; with no context the link is skipped but logging still runs.
 */
package com.tortario.camera.ui.activity.camera

import android.view.View
import com.tortario.qanda.baseapp.util.openDeepLink
import com.tortario.qanda.domain.camera.model.Banner

class BannerClickListener(private val fragment: CameraFragment, private val applyBanner: Banner, private val apply: Banner): View.OnClickListener {
    override fun onClick(it: View) {
        fragment.context?.openDeepLink(applyBanner.deeplink)
        fragment.viewModel.logBannerClick(apply)
    }
}
