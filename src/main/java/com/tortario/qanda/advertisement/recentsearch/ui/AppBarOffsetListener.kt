/*
 * Sets titleText's alpha from how far the app bar has scrolled, compared with llHistory's height,
 * and shows the title first if it is hidden. When llHistory is laid out and no new layout is
 * pending, the alpha is computed at once. Otherwise the offset is captured, and the same
 * calculation runs inside doOnLayout once llHistory has a fresh height.
 */
package com.tortario.qanda.advertisement.recentsearch.ui

import androidx.core.view.ViewCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import com.google.android.material.appbar.AppBarLayout
import com.tortario.qanda.baseapp.util.show

/**
 * Fades the title in as the app bar collapses, in proportion to the height of llHistory.
 */
class AppBarOffsetListener(private val activity: RecentSearchActivity) :
    AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {

        with(activity) {
            val footerLayoutHeight = binding.llHistory.height.toFloat()
            // verticalOffset is zero or negative as the bar collapses, so negating it gives the
            // scrolled distance in pixels.
            val currentHeaderLessHeight = -verticalOffset

            // A pending layout means the height read above may be stale, so that case also waits
            // for the next layout.
            if (ViewCompat.isLaidOut(binding.llHistory) && !binding.llHistory.isLayoutRequested) {
                if (!binding.titleText.isVisible) {
                    binding.titleText.show()
                }

                if (currentHeaderLessHeight == 0) {
                    binding.titleText.alpha = 0f
                    return
                }
                // Example: with llHistory 200 px tall and an offset of -50, 50 falls in 1 until
                // 200, so alpha is 50 / 200 = 0.25. An Int divided by a Float gives a Float, so
                // nothing is truncated.
                if (currentHeaderLessHeight in 1 until footerLayoutHeight.toInt()) {
                    binding.titleText.alpha =
                        currentHeaderLessHeight / (footerLayoutHeight)
                    return
                }

                // From 200 px on, alpha stays at 1. If the height is 0, the range above is empty,
                // so any positive scroll lands here.
                if (currentHeaderLessHeight >= footerLayoutHeight) {
                    binding.titleText.alpha = 1f
                    return
                }


            } else {
                // not laid out yet: wait for the next layout
                val currentVerticalOffset =
                    verticalOffset
                // Each deferred callback registers its own one-shot action, which runs with the
                // offset captured when it was scheduled.
                binding.llHistory.doOnLayout {
                    val latestHeight = binding.llHistory.height.toFloat()
                    val latestHeaderLessHeight = -currentVerticalOffset


                    if (!binding.titleText.isVisible) {
                        binding.titleText.show()
                    }

                    if (latestHeaderLessHeight == 0) {
                        binding.titleText.alpha = 0f
                        return@doOnLayout
                    }
                    // The formula is the same as in the laid-out branch, but uses the height
                    // measured after layout.
                    if (latestHeaderLessHeight in 1 until latestHeight.toInt()) {
                        binding.titleText.alpha =
                            latestHeaderLessHeight / (latestHeight)
                        return@doOnLayout
                    }

                    if (latestHeaderLessHeight >= latestHeight) {
                        binding.titleText.alpha = 1f
                        return@doOnLayout
                    }

                }
            }
        }
    }

}
