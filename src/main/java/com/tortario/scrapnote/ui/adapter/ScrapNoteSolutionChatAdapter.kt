/*
 * Shows solution items as chat rows, choosing a teacher or a student layout from each item's
 * userType. Binding fills the text and image, hiding whichever of the two the item lacks. Tapping
 * a solution image passes its URL to onClick, with repeated taps held back for two seconds. Both
 * diff checks return false, so each submitted list treats every row as a new item and rebinds it.
 */
package com.tortario.scrapnote.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.domain.scrapnote.model.SearchSolutionItem
import com.tortario.scrapnote.databinding.ItemSolutionChatStudentBinding
import com.tortario.scrapnote.databinding.ItemSolutionChatTeacherBinding

class ScrapNoteSolutionChatAdapter(
    val onClick: (String) -> Unit,
) :
    ListAdapter<SearchSolutionItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<SearchSolutionItem>() {
        override fun areItemsTheSame(
            oldItem: SearchSolutionItem,
            newItem: SearchSolutionItem,
        ): Boolean {
            return false
        }

        override fun areContentsTheSame(
            oldItem: SearchSolutionItem,
            newItem: SearchSolutionItem,
        ): Boolean {
            return false
        }

    }) {

    override fun getItemViewType(position: Int): Int {
        // Only the exact value "teacher" gives the teacher layout; any other value or a null
        // userType falls to the student layout.
        return if (getItem(position)?.userType == "teacher") SearchSolutionItemType.TEACHER.ordinal
        else SearchSolutionItemType.STUDENT.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CardSolutionTeacherViewHolder -> {
                val item = getItem(position)
                holder.b.apply {
                    val teacher = item.teacher
                    ivProfile.loadImage(teacher?.profileImageUrl)
                    // A fixed fallback name is shown when the item has no teacher.
                    timeText.text = teacher?.nickname ?: "누리 선생님"
                    nameText.text = teacher?.major
                    // Text counts as present only when it is non-null and non-empty, so an empty
                    // string hides the view just as null does.
                    tvText.visibility = if ((item.text?.length ?: 0) > 0) View.VISIBLE else View.GONE
                    ivSolution.visibility = if (item.imageUrl == null) View.GONE else View.VISIBLE

                    // The listener is set only when there is an image URL; a recycled row with no
                    // URL keeps its old listener, but the view is GONE and takes no clicks.
                    item.imageUrl?.let { imageUrl ->
                        ivSolution.loadImage(imageUrl)
                        // This timestamp is created on each bind and captured by the listener, so
                        // the throttle restarts whenever the row is rebound. It starts at 0, so
                        // the first tap always passes. Example: taps at 1000 ms and 3000 ms after
                        // that start are handled, and a tap at 2500 ms is dropped because 1500 is
                        // below 2000.
                        var lastClickTime = 0L
                        val intervalMillis = 2000L
                        // Ignores clicks that come within the interval of the last handled one
                        ivSolution.setOnClickListener {
                            val currentTime = System.currentTimeMillis()
                            if ((currentTime - lastClickTime) >= intervalMillis) {
                                onClick(imageUrl)
                                lastClickTime = currentTime
                            }
                        }
                    }

                    item.text?.let {
                        tvText.text = it
                    }

                }
            }
            is CardSolutionStudentViewHolder -> {
                val item = getItem(position)
                holder.b.apply {
                    // Student rows always show this fixed label instead of any per-item name.
                    messageText.text = "학생"
                    tvText.visibility = if ((item.text?.length ?: 0) > 0) View.VISIBLE else View.GONE
                    ivSolution.visibility = if (item.imageUrl == null) View.GONE else View.VISIBLE

                    item.imageUrl?.let { imageUrl ->
                        ivSolution.loadImage(imageUrl)
                        var lastClickTime = 0L
                        val intervalMillis = 2000L
                        // Ignores clicks that come within the interval of the last handled one
                        ivSolution.setOnClickListener {
                            val currentTime = System.currentTimeMillis()
                            if ((currentTime - lastClickTime) >= intervalMillis) {
                                onClick(imageUrl)
                                lastClickTime = currentTime
                            }
                        }
                    }
                    item.text?.let {
                        tvText.text = it
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        // Any viewType other than the teacher ordinal gets the student layout, which mirrors the
        // fallback in getItemViewType.
        return if (viewType == SearchSolutionItemType.TEACHER.ordinal) {
            CardSolutionTeacherViewHolder(
                ItemSolutionChatTeacherBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            CardSolutionStudentViewHolder(
                ItemSolutionChatStudentBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    // Inner classes hold their binding as b so that onBindViewHolder can reach the views after the
    // type check.
    inner class CardSolutionTeacherViewHolder(val b: ItemSolutionChatTeacherBinding) :
        RecyclerView.ViewHolder(b.root)

    inner class CardSolutionStudentViewHolder(val b: ItemSolutionChatStudentBinding) :
        RecyclerView.ViewHolder(b.root)
}
