/*
 * Supplies ViewPager2 pages of FeedListFragment for one subject. Page 0 covers the subject with
 * all its children, and each later page covers one child. Every page gets a topic list and a
 * subject list. A child whose interestType is topic goes in the topic list, with the parent in the
 * subject list. Any other child goes the other way round.
 */
package com.tortario.qanda.community.ui.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.tortario.qanda.community.model.toTopicSubjectParcel
import com.tortario.qanda.community.ui.fragment.FeedListFragment
import com.tortario.qanda.domain.community.model.TopicSubject

class CategorySearchAdapter(
    private val subject: TopicSubject,
    fragment: Fragment
) : FragmentStateAdapter(fragment.childFragmentManager, fragment.lifecycle) {
    /**
     * Recomputed on each access. It falls back from topics to defaultTopics to an empty list.
     */
    private val subjects
        get() = (subject.topics ?: subject.defaultTopics ?: emptyList())

    /**
     * Three children give four pages; no children give one.
     */
    override fun getItemCount(): Int = subjects.size + 1 // subject(All) 추가

    override fun createFragment(position: Int): Fragment {
        val args = Bundle()
        val topics = arrayListOf<TopicSubject>()
        // This local shadows the property, so the child list is read through this.subjects.
        val subjects = arrayListOf<TopicSubject>()
        if (position == 0) {
            this.subjects.forEach {
                if (it.interestType == "topic") {
                    topics.add(it)
                    subjects.add(subject)
                } else {
                    topics.add(subject)
                    subjects.add(it)
                }
            }
            // With no children, the parent fills only the list matching its own type and leaves
            // the other empty.
            if (this.subjects.isEmpty()) {
                if (subject.interestType == "topic") {
                    topics.add(subject)
                } else {
                    subjects.add(subject)
                }
            }
        } else {
            val item = this.subjects[position - 1]
            if (item.interestType == "topic") {
                topics.add(item)
                subjects.add(subject)
            } else {
                topics.add(subject)
                subjects.add(item)
            }
        }
        // distinct drops the parent copies added once per child. For example, parent P with topic
        // children T1 and T2 gives topic [T1, T2] and subject [P].
        args.putParcelableArrayList("topic", ArrayList(topics.distinct().map { it.toTopicSubjectParcel() }))
        args.putParcelableArrayList("subject", ArrayList(subjects.distinct().map { it.toTopicSubjectParcel() }))
        val fragment = FeedListFragment()
        fragment.arguments = args
        return fragment
    }
}
