/*
 * Fills the empty-feed row with one of two prompts: open the current topic's group, or set a
 * school. The button is hidden at construction and only a show method makes it visible, so a
 * holder on which neither is called shows no button. Both prompts read from and act on the shared
 * MainCommunityViewModel, which supplies the current tab and topic and receives the open and
 * school-setting requests.
 */
package com.tortario.qanda.community.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.community.R
import com.tortario.qanda.community.databinding.ViewholderEmptyFeedListBinding
import com.tortario.qanda.community.ui.viewmodel.MainCommunityViewModel
import com.tortario.qanda.log.screen.ScreenName

class EmptyFeedListViewHolder(
    val binding: ViewholderEmptyFeedListBinding,
    val screen: ScreenName,
    private val viewModel: MainCommunityViewModel,
    val isEnabled: Boolean
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.emptyView.button.visibility = View.GONE
    }
    /**
     * Returns the name of the current tab's topic whose id equals the view model's current topic
     * id. With no tab, no topics or no match, it returns an empty string.
     */
    private fun getSubjectName(): String {
        val currentTab = viewModel.currentTab
        return currentTab?.topics?.find {
            it.id == viewModel.getCurrentTopicId()
        }?.name.orEmpty()
    }

    fun showGroupNotOpenedOption(isTopicOpenable: Boolean) {
        binding.emptyView.apply {
            button.visibility = View.VISIBLE
            description.visibility = View.VISIBLE
            description.text = String.format(context.getString(R.string.halek_txt_community_group_info), getSubjectName())
            title.text = String.format(context.getString(R.string.halek_txt_community_group_ready), getSubjectName())
            if (isTopicOpenable) {
                button.text = context.getString(R.string.halek_btn_community_group_open)
                button.isEnabled = true

                // Ignore repeated clicks within 2 seconds
                var lastClickTime = 0L
                button.setOnClickListener {
                    val now = System.currentTimeMillis()
                    if (now - lastClickTime >= 2000) {
                        viewModel.requestTopicOpen()
                        lastClickTime = now
                    }
                }
            } else {
                // A topic that cannot be opened keeps the button visible but disabled.
                button.text = context.getString(R.string.halek_btn_community_group_not_open)
                button.isEnabled = false
            }
        }
    }

    /**
     * Shown when the tab lists a school's posts but the user has no school: a button leads to the
     * school setting.
     */
    fun showSchoolAdditionOption() {
        binding.emptyView.apply {
            title.text = context.getString(R.string.community_add_school_description)
            description.visibility = View.GONE
            button.visibility = View.VISIBLE
            button.isEnabled = true
            button.text = context.getString(R.string.community_add_school)
            button.setOnClickListener { viewModel.moveToSchoolSetting() }
        }
    }

    companion object {
        const val viewType = 0
    }
}
