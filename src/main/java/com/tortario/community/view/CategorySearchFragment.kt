/*
 * Shows one category picked on the previous screen: its header image, background colour, title and
 * description, plus a pager whose tabs are a leading "popular" tab followed by one tab per topic.
 * The category comes from the fragment arguments, and its topics are used for tab labels, falling
 * back to its subjects and then to an empty list. Selecting a tab logs an analytics event. With no
 * topics or subjects, the tab strip and its underline are hidden.
 */
package com.tortario.community.view

import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.view.isGone
import androidx.fragment.app.activityViewModels
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tortario.community.R
import com.tortario.community.databinding.FragmentCategorySearchBinding
import com.tortario.community.model.CategoryItem
import com.tortario.community.model.TopicSubject
import com.tortario.community.util.CommunityLog
import com.tortario.community.view.adapter.CategoryTopicAdapter
import com.tortario.community.viewModel.CategoryViewModel
import com.tortario.qanda.baseapp.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import analytics.FirebaseTracker
import image.load
import ui.getLocalizedString

@AndroidEntryPoint
class CategorySearchFragment :
    BaseFragment<FragmentCategorySearchBinding, CategoryViewModel>(
        layoutId = R.layout.fragment_category_search
    ) {
    @Inject
    lateinit var tracker: FirebaseTracker

    /**
     * Scoped to the host activity, so it is the same instance the category selection screen uses.
     */
    override val viewModel: CategoryViewModel by activityViewModels()

    // The first tab is the overall one; the following tabs map onto the topic list.
    private fun configureTab(list: List<TopicSubject>, tab: TabLayout.Tab, position: Int) {
        // Position 0 is always the popular label, so position n reads list[n - 1]; for example,
        // the third tab (position 2) shows the second entry.
        tab.text = if (position == 0) requireContext().getLocalizedString(R.string.popular) else list[position - 1].name
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws if the arguments are missing, and the cast fails on null if the "categoryItem"
        // key is absent.
        val categoryItem = requireArguments().getParcelable<Parcelable>("categoryItem") as CategoryItem
        val topicSubject = categoryItem.topicSubject
        val topicList = topicSubject.topics ?: topicSubject.subjects ?: emptyList() // list maybe null

        binding.run {
            headerImage.load(topicSubject.iconImageUrl)
            // Left unchanged when no colour is given; Color.parseColor throws on a string it
            // cannot parse.
            topicSubject.backgroundColorHex?.let { headerBackground.setBackgroundColor(Color.parseColor(it)) }
            titleText.text = topicSubject.name
            descriptionText.text = topicSubject.description
            viewPager.adapter = CategoryTopicAdapter(topicSubject, fragment = this@CategorySearchFragment)

            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                configureTab(topicList, tab, position)
            }.attach()

            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A tab without text is logged as an empty string.
                    val text = tab?.text?.toString() ?: ""
                    // A category with no topics is treated as a subject list, so the tab text goes
                    // in "subject" and the category name in "topic_name"; the else branch swaps
                    // the two roles.
                    if (topicSubject.topics.isNullOrEmpty()) {
                        CommunityLog.CATEGORY_TAB_SUBJECT_CLICK
                            .putExtra("subject", text)
                            .putExtra("topic_name", topicSubject.name)
                            .logBy(tracker)
                    } else {
                        CommunityLog.CATEGORY_TAB_TOPIC_CLICK
                            .putExtra("topic_name", text)
                            .putExtra("subject", topicSubject.name)
                            .logBy(tracker)
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })

            // Only the leading popular tab would remain, so the strip is hidden.
            if (topicList.isEmpty()) {
                tabUnderLine.isGone = true
                tabLayout.isGone = true
            }
        }
    }
}
