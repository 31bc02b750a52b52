/*
 * Backs a ViewPager2 of zoomable images, creating one ZoomableImageFragment for the list entry at
 * each page position.
 */
package com.tortario.qanda.zoom.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.tortario.qanda.baseapp.model.ZoomableImage

class ZoomFragmentAdapter(
    fm: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fm, lifecycle) {

    /**
     * Page count and createFragment both index this list directly, so a position is valid only
     * while the list keeps at least that many entries.
     */
    var zoomableImages: ArrayList<ZoomableImage> = ArrayList()

    override fun getItemCount(): Int = zoomableImages.size

    override fun createFragment(position: Int): Fragment {
        return ZoomableImageFragment.newInstance(zoomableImages[position])
    }
}
