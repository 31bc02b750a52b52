package com.tortario.qanda.mainV2.mainFeed.teacherContent.ui

import android.view.View
import com.tortario.qanda.databinding.ItemRecommendTeacherPickBinding
import com.tortario.qanda.domain.teachercontent.model.TeacherItem
import com.tortario.qanda.mainV2.mainFeed.teacherContent.model.TeacherContentAction

// Updates the like count locally and reports the new like state
class LikeClickListener(
    private val binding: ItemRecommendTeacherPickBinding,
    private val content: TeacherItem.Content,
    private val holder: TeacherContentRecyclerViewAdapter.TeacherContentListViewHolder
) : View.OnClickListener {
    /**
     * The checkable likeButton has already toggled when this runs, so isChecked is the new state;
     * unchecked lowers the count by one, checked raises it by one.
     */
    override fun onClick(v: View?) {
        if (!binding.likeButton.isChecked) {
            content.selectCount--
            binding.likeCount.text = content.selectCount.toString()
            content.selected = false
            // Reports the user id rather than id, together with the new like state.
            holder.action(TeacherContentAction.Like(content.user, false))
        } else {
            content.selectCount++
            binding.likeCount.text = content.selectCount.toString()
            content.selected = true
            holder.action(TeacherContentAction.Like(content.user, true))
        }
    }
}
