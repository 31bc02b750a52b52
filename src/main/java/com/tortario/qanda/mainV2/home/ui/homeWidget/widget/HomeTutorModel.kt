/*
 * Shows the tutor widget as tabs over a ViewPager2 of fragments, one per tab item, with
 * TabLayoutMediator and TutorTabConfigurator tying tabs to pages. The chosen tab lives in
 * viewModel.selectedTab, where -1 means none yet, so a rebind restores it instead of jumping back
 * to the default. Bind builds a new pager adapter and mediator and adds the tab listener; unbind
 * removes the listener and detaches the mediator, so the two must pair. Tab selections log a click
 * and an exposure, and each attach logs an exposure for the current page.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tortario.qanda.R
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.databinding.ItemMainHomeWidgetTutorBinding
import com.tortario.qanda.domain.home.model.HomeWidgetContents
import com.tortario.qanda.mainV2.home.logger.HomeLogger
import com.tortario.qanda.mainV2.home.logger.HomeWidgetLog
import com.tortario.qanda.mainV2.home.ui.MainHomeFragmentViewModel
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.tutor.HomeTutorInfoFragment
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.tutor.HomeTutorReviewFragment
import com.tortario.qanda.mainV2.home.ui.homeWidget.widget.tutor.HomeTutorTeacherFragment

@EpoxyModelClass(layout = R.layout.item_main_home_widget_tutor)
abstract class HomeTutorModel : EpoxyModelWithHolder<HomeTutorModel.HomeTutorHolder>() {
    /**
     * Every attribute is lateinit, so all must be set before bind or the first read throws.
     */
    @EpoxyAttribute
    lateinit var homeLogger: HomeLogger

    @EpoxyAttribute
    lateinit var fragmentManager: FragmentManager

    @EpoxyAttribute
    lateinit var item: HomeWidgetContents.HomeTutor

    @EpoxyAttribute
    lateinit var viewModel: MainHomeFragmentViewModel

    @EpoxyAttribute
    lateinit var lifecycle: Lifecycle

    @EpoxyAttribute
    lateinit var widgetLogData: HomeWidgetLog

    @EpoxyAttribute
    lateinit var localStore: LocalStore

    /**
     * This is one lazily created instance, so the object added to tabLayout in bind is the same one
     * removed from tabLayout in unbind.
     */
    private val tabCallback by lazy {
        object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab gives a null position, which getTabType maps to the first item.
                homeLogger.logServiceIntroClick(widgetLogData, getTabType(tab?.position), "tab", getWidgetType())
                homeLogger.logServiceIntroExpose(widgetLogData, getTabType(tab?.position), getWidgetType())
                // Saved so the next bind restores this page; a null tab stores DEFAULT_TAB_INDEX.
                viewModel.selectedTab = tab?.position ?: DEFAULT_TAB_INDEX
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        }
    }

    override fun bind(holder: HomeTutorHolder) = with(holder.binding) {
        viewPager.adapter = HomeTutorViewPagerAdapter(item.items, fragmentManager, lifecycle, widgetLogData)
        // Drops the mediator from an earlier bind so that two never link the same tabs.
        holder.mediator?.detach()
        holder.mediator = TabLayoutMediator(tabLayout, viewPager, TutorTabConfigurator(this@HomeTutorModel)).also { it.attach() }
        // Swiping is off, so pages change only through tab taps.
        viewPager.isUserInputEnabled = false
        if (viewModel.selectedTab == -1) {
            viewPager.setCurrentItem(item.defaultItemIndex, false)
            viewModel.selectedTab = item.defaultItemIndex
        } else {
            viewPager.setCurrentItem(viewModel.selectedTab, false)
        }
        // Added after the current item is set, so selecting the starting page here does not reach
        // the listener and is neither logged nor written back.
        tabLayout.addOnTabSelectedListener(tabCallback)
    }

    override fun onViewAttachedToWindow(holder: HomeTutorHolder) = with(holder) {
        homeLogger.logServiceIntroExpose(widgetLogData, getTabType(binding.viewPager.currentItem), getWidgetType())
    }

    override fun unbind(holder: HomeTutorHolder) {
        with(holder) {
            binding.tabLayout.removeOnTabSelectedListener(tabCallback)
            mediator?.detach()
            mediator = null
        }
    }

    /**
     * Positions 1 and 2 name those items; null or any other value names item 0.
     */
    fun getTabType(integer: Int?): String {
        return when (integer) {
            1 -> item.items[1].name
            2 -> item.items[2].name
            else -> item.items[0].name
        }
    }

    fun getWidgetType(): String {
        // The label sent with every tutor log depends only on the locale flag.
        return if (localStore.isVietnamLocale) "vn_class" else "tutor"
    }


    /**
     * Keeps the mediator per view so that unbind can detach the one that bind attached.
     */
    class HomeTutorHolder : EpoxyHolder() {
        lateinit var binding: ItemMainHomeWidgetTutorBinding
        var mediator: TabLayoutMediator? = null
        override fun bindView(itemView: View) {
            binding = ItemMainHomeWidgetTutorBinding.bind(itemView)
        }
    }

    /**
     * Pages map one to one onto data; FragmentStateAdapter creates each fragment when its page is
     * needed.
     */
    class HomeTutorViewPagerAdapter(
        val data: List<HomeWidgetContents.HomeTutorTabItem>,
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        val widgetsLog: HomeWidgetLog,
    ) :
            FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun getItemCount(): Int = data.size

        override fun createFragment(position: Int): Fragment {
            val item = data[position]
            // Every page gets the link and log fields; only the video branch and the unknown-name
            // branch add video URLs.
            val bundle = Bundle()
            bundle.putSerializable("link_url", item.linkUrl)
            bundle.putSerializable("link_title", item.linkTitle)
            bundle.putParcelable("log_widget", LogWidget(
                    widgetName = widgetsLog.widgetName,
                    widgetId = widgetsLog.widgetId,
                    widgetType = widgetsLog.widgetType,
                    widgetIndex = widgetsLog.widgetIndex
            ))

            // Any name other than teacher, video or review is shown the same way as video, with
            // HomeTutorInfoFragment.
            return when (item.name) {
                "teacher" -> HomeTutorTeacherFragment().apply { arguments = bundle }
                "video" -> {
                    bundle.putSerializable("video_play_url", item.videoPlayUrl)
                    bundle.putSerializable("video_thumbnail_url", item.videoThumbnailUrl)
                    HomeTutorInfoFragment().apply { arguments = bundle }
                }
                "review" -> HomeTutorReviewFragment().apply { arguments = bundle }
                else -> {
                    bundle.putSerializable("video_play_url", item.videoPlayUrl)
                    bundle.putSerializable("video_thumbnail_url", item.videoThumbnailUrl)
                    HomeTutorInfoFragment().apply { arguments = bundle }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }
}
