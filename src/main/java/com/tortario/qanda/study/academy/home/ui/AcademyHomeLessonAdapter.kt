/*
 * Shows lessons as cards and tracks one selected lesson by name. A card click passes its adapter
 * position to the adapter's handler. The handler records that lesson as selected only if it is
 * available, rebinds every row, and always forwards the position to onItemClick, even for
 * unavailable lessons or -1. Each bind styles the card in one of three ways: unavailable, selected
 * or normal, using theme attribute colors resolved against the holder's context.
 */
package com.tortario.qanda.study.academy.home.ui

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.core.view.isGone
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.applovin.sdk.R
import com.tortario.qanda.baseapp.util.getColorFromAttr
import com.tortario.qanda.core.graphics.dp
import com.tortario.qanda.study.academy.home.model.LessonUiModel
import com.tortario.qanda.study.databinding.ItemAcademyLessonBinding

class AcademyHomeLessonAdapter(
    private val onItemClick: (Int) -> Unit
) : ListAdapter<LessonUiModel, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<LessonUiModel>() {
        /**
         * Lessons are matched by title, so DiffUtil treats two lessons with the same title as one
         * item.
         */
        override fun areItemsTheSame(oldItem: LessonUiModel, newItem: LessonUiModel): Boolean {
            return oldItem.title == newItem.title
        }

        override fun areContentsTheSame(oldItem: LessonUiModel, newItem: LessonUiModel): Boolean {
            return oldItem == newItem
        }
    }
) {
    // Name of the last clicked available lesson. It is written only in the click handler and
    // compared by each holder's selectionPredicate.
    private var selectedLessonId = ""

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as ViewHolder) {
            val item = getItem(position)
            binding.title.text = item.title
            binding.date.text = item.date

            // Branch order matters: an unavailable lesson keeps the unavailable style even if its
            // name matches the selection, so only available rows can appear selected.
            when {
                !item.isAvailable -> {
                    binding.root.setCardBackgroundColor(resolveColor(com.google.android.material.R.attr.colorOnPrimary))
                    binding.root.rippleColor = ColorStateList.valueOf(resolveColor(R.attr.colorControlHighlight))
                    binding.root.setStrokeWidth(1.dp)
                    binding.title.setTextColor(resolveColor(2130968910))
                    binding.date.setTextColor(resolveColor(2130968910))
                }
                selectionPredicate(item.name) -> {
                    binding.root.setCardBackgroundColor(resolveColor(2130968914))
                    binding.root.rippleColor = ColorStateList.valueOf(resolveColor(2130968890))
                    // The selected card drops its stroke to 0dp, while the other two states draw a
                    // 1dp stroke.
                    binding.root.setStrokeWidth(0.dp)
                    binding.title.setTextColor(resolveColor(com.google.android.material.R.attr.colorOnPrimary))
                    binding.date.setTextColor(resolveColor(com.google.android.material.R.attr.colorOnPrimary))
                }
                else -> {
                    binding.root.setCardBackgroundColor(resolveColor(com.google.android.material.R.attr.colorOnPrimary))
                    binding.root.rippleColor = ColorStateList.valueOf(resolveColor(R.attr.colorControlHighlight))
                    binding.root.setStrokeWidth(1.dp)
                    binding.title.setTextColor(resolveColor(com.google.android.material.R.attr.colorOnSurface))
                    binding.date.setTextColor(resolveColor(com.google.android.material.R.attr.colorOnSurface))
                }
            }

            binding.badge.setImageDrawable(item.attendanceBadge)
            // Setting the badge to GONE when there is no drawable means it takes up no space in
            // the row.
            binding.badge.isGone = item.attendanceBadge == null
            binding.warning.isGone = !item.hasHomework
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemAcademyLessonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The predicate reads selectedLessonId at call time, so holders created earlier still see
        // later selections.
        return ViewHolder(binding, { it == selectedLessonId }) {
            // The check it >= 0 skips clicks from a holder no longer bound to the adapter. The
            // previous selection's position is not stored, so all rows are notified; for example,
            // picking row 3 after row 1 rebinds rows 0 through itemCount - 1.
            if (it >= 0 && getItem(it).isAvailable) {
                selectedLessonId = getItem(it).name
                notifyItemRangeChanged(0, itemCount)
            }
            onItemClick.invoke(it)
        }
    }

    class ViewHolder(
        val binding: ItemAcademyLessonBinding,
        val selectionPredicate: (String) -> Boolean,
        val onItemClick: (Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            // bindingAdapterPosition is read at click time, so it reflects moves that happened
            // after the bind.
            binding.root.setOnClickListener { onItemClick(bindingAdapterPosition) }
        }

        /**
         * Takes a theme attribute id rather than a color resource and resolves it against this
         * item's context.
         */
        fun resolveColor(@AttrRes id: Int): Int {
            val context = itemView.context
            return context.getColorFromAttr(id)
        }

        companion object {
            const val NONE = 0
        }
    }
}
