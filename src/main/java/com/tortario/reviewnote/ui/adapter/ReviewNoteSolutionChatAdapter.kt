/*
 * Shows a solution chat as a list of student and teacher messages, each with optional text and an
 * optional image. getItemViewType picks the row type from the item's userType, and
 * onCreateViewHolder inflates the layout for that type. onBindViewHolder then fills the views, and
 * a tap on an image passes its URL to onImageClick.
 */
package com.tortario.reviewnote.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.domain.reviewNote.model.SearchSolutionItem
import com.tortario.reviewnote.databinding.ItemSolutionChatStudentBinding
import com.tortario.reviewnote.databinding.ItemSolutionChatTeacherBinding

/**
 * Both DiffUtil checks return false, so on every submitted list each old item counts as removed
 * and each new one as inserted, and all rows are rebound.
 */
class ReviewNoteSolutionChatAdapter(
    val onImageClick: (String) -> Unit
) : ListAdapter<SearchSolutionItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<SearchSolutionItem>() {
        override fun areItemsTheSame(oldItem: SearchSolutionItem, newItem: SearchSolutionItem): Boolean {
            return false
        }

        override fun areContentsTheSame(oldItem: SearchSolutionItem, newItem: SearchSolutionItem): Boolean {
            return false
        }
    }
) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CardSolutionStudentViewHolder -> {
                val cardItem = getItem(position)
                holder.binding.apply {
                    nameText.text = "학생"
                    // Text is hidden when it is null or empty, and the image when its URL is null,
                    // so a row without text or image takes no space for it.
                    tvText.visibility =
                        if (!cardItem.text.isNullOrEmpty())
                            View.VISIBLE else
                            View.GONE
                    ivSolution.visibility =
                        if (cardItem.imageUrl != null) View.VISIBLE else View.GONE

                    cardItem.imageUrl?.let { url ->
                        ivSolution.loadImage(url)
                        // Ignores repeated clicks within two seconds
                        var lastClickTime: Long = 0
                        // lastClickTime is created afresh on each bind and starts at 0, so the
                        // first tap always passes. With a tap at t, another tap at t + 1500 ms is
                        // ignored and one at t + 2500 ms is passed on.
                        ivSolution.setOnClickListener(View.OnClickListener {
                            val now = System.currentTimeMillis()
                            if (now - lastClickTime < 2000)
                                return@OnClickListener
                            onImageClick(url)
                            lastClickTime = now
                        })
                    }

                    // Text is set only when it is non-null; an empty string is assigned but stays
                    // hidden because of the visibility set above.
                    cardItem.text?.let { tvText.text = it }
                }
            }

            is CardSolutionTeacherViewHolder -> {
                val cardItem = getItem(position)
                holder.binding.apply {
                    // Teacher rows take the profile image, nickname and major from the teacher
                    // field, with a fixed label when there is no nickname; the nickname goes into
                    // dateText and the major into nameText.
                    ivProfile.loadImage(cardItem.teacher?.profileImageUrl)
                    dateText.text = cardItem.teacher?.nickname ?: "콴다 선생님"
                    nameText.text = cardItem.teacher?.major
                    tvText.visibility =
                        if (!cardItem.text.isNullOrEmpty())
                            View.VISIBLE else
                            View.GONE
                    ivSolution.visibility =
                        if (cardItem.imageUrl != null) View.VISIBLE else View.GONE

                    cardItem.imageUrl?.let { url ->
                        ivSolution.loadImage(url)
                        // Ignores repeated clicks within two seconds
                        var lastClickTime: Long = 0
                        ivSolution.setOnClickListener(View.OnClickListener {
                            val now = System.currentTimeMillis()
                            if (now - lastClickTime < 2000)
                                return@OnClickListener
                            onImageClick(url)
                            lastClickTime = now
                        })
                    }

                    cardItem.text?.let { tvText.text = it }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Matches the ordinals returned by getItemViewType; any type other than TEACHER gets the
        // student layout.
        if (viewType == SearchSolutionItemType.TEACHER.ordinal) {
            return CardSolutionTeacherViewHolder(
                ItemSolutionChatTeacherBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        } else {
            return CardSolutionStudentViewHolder(
                ItemSolutionChatStudentBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        val cardItem = getItem(position)
        // Only the exact string "teacher" selects the teacher row; any other userType, or a null
        // one, is shown as a student.
        return if (cardItem?.userType == "teacher")
            SearchSolutionItemType.TEACHER.ordinal
        else
            SearchSolutionItemType.STUDENT.ordinal
    }

    // Inner holder classes keep the inflated binding so that onBindViewHolder can reach its views.
    inner class CardSolutionTeacherViewHolder(val binding: ItemSolutionChatTeacherBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class CardSolutionStudentViewHolder(val binding: ItemSolutionChatStudentBinding) :
        RecyclerView.ViewHolder(binding.root)
}
