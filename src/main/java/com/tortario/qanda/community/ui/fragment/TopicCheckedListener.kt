/*
 * When its button becomes checked, sets the feed list's order to the id of the topic it was
 * created with; unchecking is ignored.
 */
package com.tortario.qanda.community.ui.fragment

import android.widget.CompoundButton
import com.tortario.qanda.domain.community.model.TopicSubject

class TopicCheckedListener(
    private val feedListFragment: FeedListFragment, private val topic: TopicSubject
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) feedListFragment.vm.changeOrder(topic.id)
    }
}
