/*
 * Displays the popup's list of user solutions in a RecyclerView. submitList puts a Title header in
 * front of the caller's rows, or adds an Empty placeholder when there are none. getItemViewType
 * maps each sealed item to one of four view types, and onCreateViewHolder inflates the matching
 * binding. Only solution and Add rows are bound. Solution rows get debounced detail and erase
 * listeners, with positions shifted back by one to skip the header, and their erase icon shows
 * only while state is MODIFY. The Add row shows how many solutions the current list holds.
 */
package com.tortario.qanda.reviewnote.note.ui.popup

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.ui.image.loadImage
import com.tortario.qanda.reviewnote.databinding.ItemUserSolutionAddBinding
import com.tortario.qanda.reviewnote.databinding.ItemUserSolutionBinding
import com.tortario.qanda.reviewnote.databinding.ItemUserSolutionEmptyBinding
import com.tortario.qanda.reviewnote.databinding.ItemUserSolutionTitleBinding
import kotlin.jvm.internal.Ref

class UserSolutionAdapter (
    private val onAdd: () -> Unit,
    private val onDetail: (Int) -> Unit,
    private val onErase: (Int) -> Unit,
) : ListAdapter<UserSolutionItem, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<UserSolutionItem>() {
    override fun areContentsTheSame(oldItem: UserSolutionItem, newItem: UserSolutionItem): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: UserSolutionItem, newItem: UserSolutionItem): Boolean {
        return oldItem == newItem
    }
}) {

    // This is read only while binding, so changing it does not redraw visible rows until they are
    // rebound. MODIFY is the value that shows the erase icons.
    var state = UserSolutionView.State.DEFAULT

    // A null or empty list becomes Title plus Empty. A non-empty list gets Title first (the rows'
    // callbacks take the position less one) and no Empty row. Add rows appear only if the caller
    // includes them.
    override fun submitList(list: List<UserSolutionItem>?) {
        val newList = if (list.isNullOrEmpty()) {
            listOf(
                UserSolutionItem.Title,
                UserSolutionItem.Empty,
            )
        } else {
            listOf(
                UserSolutionItem.Title
            ) + list
        }
        super.submitList(newList)
    }

    override fun getItemViewType(position: Int): Int {
        // The when is exhaustive over the sealed interface, so a new item type will not compile
        // until it gets a view type here and a case in onCreateViewHolder.
        return when (getItem(position)) {
            is UserSolutionItem.Empty -> VIEW_TYPE_EMPTY
            is UserSolutionItem.UserSolution -> VIEW_TYPE_DEFAULT
            is UserSolutionItem.Add -> VIEW_TYPE_ADD
            is UserSolutionItem.Title -> VIEW_TYPE_TITLE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is UserSolutionViewHolder) {
            // Only UserSolution items get VIEW_TYPE_DEFAULT, so this cast does not come back null.
            // Title and Empty holders have nothing to bind.
            val item = getItem(position) as? UserSolutionItem.UserSolution
            item?.let {
                // With Title at position 0, a tap on the row at adapter position 2 reports index 1
                // to onDetail or onErase.
                holder.bind(
                    it,
                    state == UserSolutionView.State.MODIFY,
                    { clickedPosition -> onDetail(clickedPosition - 1) },
                    { clickedPosition -> onErase(clickedPosition - 1) },
                )
            }
        } else if (holder is UserSolutionViewAddHolder) {

            // This counts solution rows rather than reading the Add item's totalCount, so with two
            // solutions the row shows 2/3.
            val currentSolutionCount = currentList.count { it is UserSolutionItem.UserSolution }
            holder.bind(currentSolutionCount) { onAdd() }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            VIEW_TYPE_EMPTY -> UserSolutionViewEmptyHolder(
                ItemUserSolutionEmptyBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            VIEW_TYPE_TITLE -> UserSolutionViewTitleHolder(
                ItemUserSolutionTitleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            VIEW_TYPE_DEFAULT -> UserSolutionViewHolder(
                ItemUserSolutionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            VIEW_TYPE_ADD -> UserSolutionViewAddHolder(
                ItemUserSolutionAddBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> throw IllegalArgumentException("Invalid view type")
        }

    class UserSolutionViewEmptyHolder(
        binding: ItemUserSolutionEmptyBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

    }
    class UserSolutionViewTitleHolder(
        binding: ItemUserSolutionTitleBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

    }
    class UserSolutionViewHolder(private val binding: ItemUserSolutionBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            item: UserSolutionItem.UserSolution, state: Boolean,
            onDetail: (Int) -> Unit,
            onErase: (Int) -> Unit,
        ) {
            binding.ivErase.isVisible = state
            binding.ivSolution.loadImage(item.uri)

            // Each bind creates a new Ref.LongRef starting at zero, so every rebind resets the
            // debounce and the first click always passes. The detail and erase listeners keep
            // separate timers.
            binding.layoutSolution.setOnClickListener(SolutionDetailClickListener(Ref.LongRef(), onDetail, this))
            binding.ivErase.setOnClickListener(SolutionEraseClickListener(Ref.LongRef(), onErase, this))
        }
    }

    class UserSolutionViewAddHolder(private val binding: ItemUserSolutionAddBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(currentSolutionCount: Int, onAdd: () -> Unit) {
            binding.tvCount.text = "$currentSolutionCount/${MAX_SOLUTION_COUNT}"

            binding.layoutAdd.setOnClickListener { onAdd() }
        }

        companion object {
            /**
             * Used only in the count text; nothing here stops more rows from being added.
             */
            private const val MAX_SOLUTION_COUNT = 3
        }
    }

    // These codes link getItemViewType to onCreateViewHolder, and each must be distinct.
    companion object {
        private const val VIEW_TYPE_DEFAULT = 1
        private const val VIEW_TYPE_ADD = 2
        private const val VIEW_TYPE_TITLE = 0
        private const val VIEW_TYPE_EMPTY = 3
    }
}
