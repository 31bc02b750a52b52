/*
 * Shows one category that is passed in the fragment arguments as a parcel. It fills a header with
 * the category's image, colour and texts, and a view pager whose tabs are "all" followed by one
 * tab per child topic. The CategoryViewModel is scoped to the activity, so this fragment shares it
 * with other fragments of the same activity. Each tab selection is sent to the Tracker as a
 * category-select log.
 */
package com.tortario.qanda.community.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.fragment.app.activityViewModels
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tortario.qanda.baseapp.ui.base.BaseMVVMFragment
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.community.R
import com.tortario.qanda.community.databinding.FragCategorySearchBinding
import com.tortario.qanda.community.model.TopicSubjectParcel
import com.tortario.qanda.community.model.toTopicSubject
import com.tortario.qanda.community.ui.adapter.CategorySearchAdapter
import com.tortario.qanda.community.ui.viewmodel.CategoryViewModel
import com.tortario.qanda.log.logger.CommunityLog
import com.tortario.qanda.log.tracker.Tracker
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseMVVMFragment::class)
class CategorySearchFragment :
    Hilt_CategorySearchFragment<FragCategorySearchBinding, CategoryViewModel>(R.layout.frag_category_search) {

    override val viewModel: CategoryViewModel by activityViewModels()

    @Inject
    lateinit var tracker: Tracker

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This throws if the fragment has no arguments or if the "categoryItem" parcel is missing.
        val subject = requireNotNull(
            requireArguments().getParcelable<TopicSubjectParcel>("categoryItem")
        ).toTopicSubject()

        // Tabs are labelled from topics, falling back to defaultTopics and then to an empty list.
        // With two entries, tab 1 shows mutated[0].name and tab 2 shows mutated[1].name.
        val mutated = subject.topics ?: subject.defaultTopics ?: emptyList()

        //Header
        binding.icon.loadImage(subject.imageUrl)
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse.
        // The background is left unchanged when colorCode is null.
        subject.colorCode?.let { color ->
            binding.searchLayout.setBackgroundColor(
                Color.parseColor(color)
            )
        }
        binding.emptyText.setText(subject.name)
        binding.titleText.setText(subject.description)

        binding.viewPager.adapter = CategorySearchAdapter(subject, this)

        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            // Tab 0 is the whole category, tab n its child n - 1.
            { tab, position -> tab.text = if (position == 0) getString(R.string.category_tab_all) else mutated[position - 1].name }
        ).attach()

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The branch depends on subject.topics alone, not on mutated. When topics is null
                // or empty, the tab text is logged as "subject" and the category name as
                // "topic_name". Otherwise the two keys swap roles.
                if (subject.topics.isNullOrEmpty()) {
                    CommunityLog.CATEGORY_SELECT_CLICK
                        .putExtra("subject", tab?.text?.toString() ?: "")
                        .putExtra("topic_name", subject.name)
                } else {
                    CommunityLog.CATEGORY_SELECT_CLICK
                        .putExtra("topic_name", tab?.text?.toString() ?: "")
                        .putExtra("subject", subject.name)
                }.logBy(tracker)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        // Without child topics only the "all" tab would have a label, so the tab strip and its
        // divider are hidden while the pager itself stays visible.
        if (mutated.isEmpty()) {
            binding.divider.isGone = true
            binding.tabLayout.isGone = true
        }
    }
}
