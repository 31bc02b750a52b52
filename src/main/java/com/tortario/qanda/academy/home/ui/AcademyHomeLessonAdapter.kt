/*
 * Shows lessons as cards in one of three styles: unavailable, selected or normal. A tap passes
 * from the holder's click listener, which drops invalid positions, to the adapter's onClick
 * lambda. For an available lesson, that lambda stores the lesson's name as the selection and
 * rebinds every row. The position is reported to onItemClick in every case. Holders read the
 * selection back through isSelected during binding, so selectedLessonId is the state that adapter
 * and holders share.
 */
package com.tortario.qanda.academy.home.ui

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.academy.R
import com.tortario.qanda.academy.databinding.ItemAcademyLessonBinding
import com.tortario.qanda.academy.home.model.LessonUiModel
import com.tortario.qanda.baseapp.util.getThemeValue
import com.tortario.qanda.core.graphics.dipIntToPxRounded

internal class AcademyHomeLessonAdapter (
    private val onItemClick: (Int) -> Unit,
): ListAdapter<LessonUiModel, AcademyHomeLessonAdapter.ViewHolder>(
    object: DiffUtil.ItemCallback<LessonUiModel>() {
        override fun areContentsTheSame(
            oldItem: LessonUiModel,
            newItem: LessonUiModel,
        ): Boolean {
            return oldItem == newItem
        }
        override fun areItemsTheSame(
            oldItem: LessonUiModel,
            newItem: LessonUiModel,
        ): Boolean {
            // DiffUtil matches rows by title, so two lessons with the same title are treated as
            // one item across list updates.
            return oldItem.title == newItem.title
        }
    }
) {
    // Name of the last available lesson tapped; onBindViewHolder compares each item's name against
    // it.
    private var selectedLessonId = ""

    class ViewHolder(
        val binding: ItemAcademyLessonBinding,
        val isSelected: (String) -> Boolean,
        val onClick: (Int) -> Unit,
    ): RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // absoluteAdapterPosition is NO_POSITION (-1) while the holder is detached or
                // awaiting layout, so comparing it with DEFAULT_TYPE (0) drops those clicks.
                val index = absoluteAdapterPosition
                if (index >= DEFAULT_TYPE)
                    onClick(index)
            }
        }

        fun resolveColor(attrId: Int): Int {
            val context = itemView.context
            return context.getThemeValue(attrId)
        }

        companion object {
            const val DEFAULT_TYPE  = 0
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val binding = ItemAcademyLessonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(
            binding = binding,
            isSelected = { name ->
                name == selectedLessonId
            },
            onClick = { position ->
                if (position >= 0 && getItem(position).isAvailable) {
                    selectedLessonId = getItem(position).name
                    // Rebinding every row restyles the old selection without knowing its position;
                    // with 10 lessons, positions 0 to 9 rebind.
                    notifyItemRangeChanged(0, itemCount)
                }
                onItemClick(position)
            },
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.binding) {
            title.text = item.title
            date.text = item.date
            // Availability is checked first, so an unavailable lesson keeps its disabled style
            // even when its name equals selectedLessonId.
            if (!item.isAvailable) {
                root.setCardBackgroundColor(holder.resolveColor(R.attr.colorOnPrimary))
                root.rippleColor = ColorStateList.valueOf(
                    holder.resolveColor(R.attr.colorControlHighlight)
                )
                root.strokeWidth = dipIntToPxRounded(1)
                title.setTextColor(holder.resolveColor(2130968925))
                date.setTextColor(holder.resolveColor(2130968925))
            } else if (holder.isSelected(item.name)) {
                root.setCardBackgroundColor(holder.resolveColor(2130968929))
                root.rippleColor = ColorStateList.valueOf(
                    holder.resolveColor(2130968905)
                )
                // Every branch sets the stroke, because holders are recycled between selected and
                // unselected rows.
                root.strokeWidth = dipIntToPxRounded(0)
                title.setTextColor(holder.resolveColor(R.attr.colorOnPrimary))
                date.setTextColor(holder.resolveColor(R.attr.colorOnPrimary))
            } else {
                root.setCardBackgroundColor(holder.resolveColor(R.attr.colorOnPrimary))
                root.rippleColor = ColorStateList.valueOf(
                    holder.resolveColor(R.attr.colorControlHighlight)
                )
                root.strokeWidth = dipIntToPxRounded(1)
                title.setTextColor(holder.resolveColor(R.attr.colorOnSurface))
                date.setTextColor(holder.resolveColor(R.attr.colorOnSurface))
            }
            // A null badge clears the image and hides the view, so a recycled holder shows no
            // stale badge.
            badge.setImageDrawable(item.attendanceBadge)
            badge.isGone = item.attendanceBadge == null
            warning.isGone = item.hasHomework.not()

        }
    }
}
