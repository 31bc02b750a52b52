/*
 * Observers that drive the pager fragment. SubjectListObserver builds the pages and tabs once
 * subjects arrive. SelectedCategoryObserver later moves to a subject's page, and only after an
 * adapter exists.
 */
package app.modules.liveclass.viewpager

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.modules.base.data.Resource
import com.google.android.material.tabs.TabLayoutMediator
import com.tortario.domain.entity.live.LiveClassSubject
import com.tortario.liveClass.viewPager.LiveClassViewPagerFragment
import com.tortario.qanda.baseapp.model.NetworkStatus

/** The subjects: the placeholder while they load, then one page and tab per subject. */
class SubjectListObserver(private val fragment: LiveClassViewPagerFragment) : Observer<Resource<List<LiveClassSubject>>> {
    override fun onChanged(value: Resource<List<LiveClassSubject>>) {
        // The shimmer shows only while loading and hides on both success and error.
        fragment.shimmerView?.isVisible = value.status == NetworkStatus.LOADING
        // Loading and error states stop here, so only SUCCESS builds pages.
        if (value.status != NetworkStatus.SUCCESS) return
        val lectureId = fragment.arguments?.getString("EXTRA_LIVE_CLASS_LECTURE_ID")
        // Null data becomes an empty list, which gives no pages and no tabs.
        fragment.adapter = LiveClassViewPagerAdapter(fragment, value.data.orEmpty(), lectureId)
        fragment.binding.viewPager.adapter = fragment.adapter
        // setText returns the tab-title function, which is fetched once per success.
        val setText = fragment.setText()
        // attach creates one tab per page. Every success attaches a new mediator over the same
        // pager.
        TabLayoutMediator(fragment.binding.tabLayout, fragment.binding.viewPager) { tab, position -> setText(tab, position) }
            .attach()
        // Jumps to the default page without the smooth-scroll animation.
        fragment.binding.viewPager.setCurrentItem(LiveClassViewPagerFragment.DEFAULT_INDEX, false)
    }
}

/** A category picked elsewhere on the screen shows its subject's page. */
class SelectedCategoryObserver(private val fragment: LiveClassViewPagerFragment) : Observer<Int> {
    override fun onChanged(value: Int) {
        // Before the subjects load, the adapter is null and the value is ignored.
        val adapter = fragment.binding.viewPager.adapter as? LiveClassViewPagerAdapter ?: return
        // Subject ids 3, 5 and 7 with value 5 give index 1.
        val index = adapter.items.indexOfFirst { it.id == value }
        // An id that is not present gives -1 and leaves the current page.
        if (index >= 0) fragment.binding.viewPager.currentItem = index
    }
}
