/*
 * Shows a circuit card: a grid of numbered cells built from the model's items, and a homework list
 * for whichever cell is selected. The selected position lives outside the holder in an
 * IndexDelegate supplied by the caller. bind rebuilds the grid, resets that position when the
 * holder is rebound to a circuit with another name, then moves it off completed items before
 * selecting. Clicking a cell selects it and writes its grid position back to the delegate.
 * Clicking a homework row sends a CIRCUIT assignment landing point to onLanding.
 */
package com.tortario.qanda.academy.home.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.transition.TransitionManager
import com.tortario.qanda.academy.databinding.ItemAcademyContentHomeworkBinding
import com.tortario.qanda.academy.databinding.WidgetAcademyContentClinicBinding
import com.tortario.qanda.academy.home.model.ContentUiModel
import com.tortario.qanda.academy.home.model.LandingPoint
import com.tortario.qanda.academy.ui.SimpleListAdapter
import com.tortario.qanda.baseapp.util.disableChangeAnimations
import com.tortario.qanda.baseapp.util.setHorizontalPadding
import com.tortario.qanda.domain.academy.model.ContentType

class HomeCircuitViewHolder(
    private val binding: WidgetAcademyContentClinicBinding,
    private val onLanding: (LandingPoint) -> Unit,
    private var indexDelegate: IndexDelegate,
) : HomeContentViewHolder<ContentUiModel>(binding.root) {

    /**
     * Homework rows of the selected cell go through the shared SimpleListAdapter, and each row
     * click becomes an Assignment landing point tagged CIRCUIT.
     */
    private val itemAdapter =
        SimpleListAdapter<ContentUiModel.Homework.Item, ItemAcademyContentHomeworkBinding>(
            inflate = ItemAcademyContentHomeworkBinding::inflate,
            bind = { itemBinding, item ->
                bindHomeworkItem(itemBinding, item, false)
            },
            onItemClick = {
                onLanding(
                    LandingPoint.Assignment(
                        studentAssignmentName = it.studentAssignmentName,
                        contentName = it.contentName,
                        contentType = ContentType.CIRCUIT
                    )
                )
            }
        )

    /**
     * The cell's tag holds the Circuit.Item set in bind. The stored index is the cell's position
     * among the grid's children, which matches the item's position in circuit.items because cells
     * are added in list order. If the tag is not an item, selection is skipped but the index is
     * still written.
     */
    private val itemClickListener: (View) -> Unit = { view ->
        val item = view.tag as? ContentUiModel.Circuit.Item
        item?.let {
            selectItem(it)
        }
        indexDelegate.setIndex(binding.itemGrid.indexOfChild(view))
    }

    init {
        binding.content.setHorizontalPadding(12)
        binding.homeworkList.adapter = itemAdapter
        binding.homeworkList.addItemDecoration(createItemDecoration())
        binding.homeworkList.disableChangeAnimations()
    }

    override fun bind(model: ContentUiModel) {
        val circuit = model as ContentUiModel.Circuit

        binding.titleText.setText(circuit.label)

        if (circuit.items.isEmpty()) {
            // With no item to select, the index is set to -1 and the grid and homework list are emptied.
            indexDelegate.setIndex(-1)
            binding.itemGrid.removeAllViews()
            itemAdapter.submitList(emptyList())
        } else {
            with(binding.itemGrid) {
                // Old cells are dropped without requesting a layout pass, since adding the new
                // cells below requests one anyway.
                removeAllViewsInLayout()
                circuit.items.forEach { item ->
                    createItemView(this).apply {
                        text = item.index.toString()
                        setTextColor(item.textColor)
                        background = item.background
                        tag = item
                        setOnClickListener(itemClickListener)
                    }
                }
            }

            // The root tag remembers the circuit name last bound. A different name means this
            // holder now shows another circuit, so the index is cleared and the check below picks
            // a fresh one. On the first bind the tag is null, so the delegate's index is kept.
            if (binding.root.tag != null && binding.root.tag != circuit.name) {
                indexDelegate.setIndex(-1)
            }
            binding.root.tag = circuit.name

            val index = indexDelegate.getIndex()
            // A completed item keeps its selection only when it is the last one and all items are completed
            val isRetry = index == circuit.items.lastIndex && circuit.items.all { it.isCompleted }
            // Example: with completion [true, true, false] and index 0, selection moves to 2, the
            // first incomplete item. With [true, true, true] and index 2 it stays as a retry. With
            // index 1, indexOfFirst gives -1, which is coerced to 0.
            if (index !in circuit.items.indices || circuit.items[index].isCompleted && !isRetry) {
                val firstIndex = circuit.items.indexOfFirst { !it.isCompleted }.coerceAtLeast(0)
                indexDelegate.setIndex(firstIndex)
            }
            // Since items is not empty here, the index is now always within items.indices.
            selectItem(circuit.items[indexDelegate.getIndex()])
        }
    }

    // Inflates a grid cell and attaches it to the given parent
    private fun createItemView(parent: ViewGroup) =
        LayoutInflater.from(parent.context).inflate(2131558807, parent, false)
            .apply { parent.addView(this) } as TextView

    /**
     * The cell is matched by comparing tags with ==, so it depends on the item's equality. A
     * delayed transition on the root animates the title and list changes.
     */
    private fun selectItem(item: ContentUiModel.Circuit.Item) {
        binding.labelText.setText(item.title)

        with(binding.itemGrid) {
            for (i in 0 until childCount) {
                getChildAt(i).isSelected = getChildAt(i).tag == item
            }
        }

        itemAdapter.submitList(item.homeworks)
        TransitionManager.beginDelayedTransition(binding.root, null)
    }

    /**
     * getIndex may hold -1 after a reset, and bind corrects it before using it.
     */
    interface IndexDelegate {
        fun getIndex(): Int
        fun setIndex(index: Int)
    }

    private companion object {
        const val defaultIndex = 0
    }
}
