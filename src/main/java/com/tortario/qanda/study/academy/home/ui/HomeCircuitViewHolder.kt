/*
 * Binds a circuit content model into a title, a grid of numbered item buttons and a homework list
 * for the selected item. Each bind rebuilds the grid, tags each button with its item, and picks
 * which item to select. The current index is kept in the shared IndexDelegate so the choice
 * survives rebinding. The root view's tag records which circuit was last bound, so binding a
 * different circuit resets that index. Tapping a button selects its item and stores its grid
 * position, and tapping a homework reports a circuit-training assignment landing point.
 */
package com.tortario.qanda.study.academy.home.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.view.forEach
import androidx.transition.TransitionManager
import com.tortario.qanda.baseapp.util.disableChangeAnimation
import com.tortario.qanda.baseapp.util.setStartPadding
import com.tortario.qanda.study.R
import com.tortario.qanda.study.academy.home.model.ContentUiModel
import com.tortario.qanda.study.academy.home.model.LandingPoint
import com.tortario.qanda.study.academy.home.model.LandingPoint.Assignment.ContentType.CIRCUIT_TRAINING
import com.tortario.qanda.study.academy.ui.SimpleListAdapter
import com.tortario.qanda.study.databinding.ItemAcademyContentHomeworkBinding
import com.tortario.qanda.study.databinding.WidgetAcademyContentClinicBinding
import kotlin.math.max

internal class HomeCircuitViewHolder(
    private val binding: WidgetAcademyContentClinicBinding,
    private val onLanding: (LandingPoint) -> Unit,
    var indexDelegate: IndexDelegate
) : HomeContentViewHolder<ContentUiModel>(binding.root) {

    /**
     * Holds the selected position outside the holder. The value -1 stands for no selection and
     * always falls outside the item indices, so the next bind picks a default.
     */
    internal interface IndexDelegate {
        var index: Int
    }

    private val homeworkAdapter = SimpleListAdapter(
        ItemAcademyContentHomeworkBinding::inflate,
        bind = { viewBinding, item -> bindHomeworkItem(viewBinding, item, false) },
        onClickItem = { item ->
            onLanding(
                LandingPoint.Assignment(
                    item.studentAssignmentName,
                    CIRCUIT_TRAINING
                )
            )
        }
    )

    init {
        setStartPadding(12, binding.content)
        binding.homeworkList.adapter = homeworkAdapter
        binding.homeworkList.addItemDecoration(createDivider())
        binding.homeworkList.disableChangeAnimation()
    }

    override fun bind(item: ContentUiModel) {
        // Throws ClassCastException for any model other than Circuit, so only circuits may be
        // routed to this holder.
        val circuit = (item as ContentUiModel.Circuit)

        binding.tvTitle.text = circuit.label

        if (circuit.items.isEmpty()) {
            // For an empty circuit the index is reset to -1 and the grid and homework list are cleared.
            indexDelegate.index = -1
            binding.itemGrid.removeAllViews()
            homeworkAdapter.submitList(emptyList())
        } else {
            // Update buttons
            binding.itemGrid.removeAllViewsInLayout()
            circuit.items.forEach { button ->
                val itemGrid = binding.itemGrid
                val view: View? = LayoutInflater.from(itemGrid.context)
                    .inflate(R.layout.view_circuit_item, itemGrid, false)
                itemGrid.addView(view)
                if (view == null) throw NullPointerException("rootView")
                (view as TextView).apply {
                    text = button.index.toString()
                    setTextColor(button.textColor)
                    background = button.background
                    tag = button
                    setOnClickListener(itemClickListener)
                }
            }

            // Reset the saved index when another circuit is bound
            if (binding.root.tag != null && binding.root.tag != circuit.name) indexDelegate.index = -1

            binding.root.tag = circuit.name

            // Skip completed items unless the last one is selected and all are completed
            val savedIndex = indexDelegate.index
            val allCompleted = savedIndex == circuit.items.lastIndex &&
                circuit.items.all(ContentUiModel.Circuit.Item::isCompleted)
            // Example: items completed, completed, open with index -1 pick index 2. Three
            // completed items with index 2 keep 2, while index 0 falls back to max(-1, 0) = 0
            // because indexOfFirst finds no open item.
            if (savedIndex !in circuit.items.indices || (circuit.items[savedIndex].isCompleted && !allCompleted)) {
                indexDelegate.index =
                    max(circuit.items.indexOfFirst { !it.isCompleted }, DEFAULT_INDEX)
            }
            // The index is within the items here, since the list is non-empty and the fallback is
            // at least 0.
            selectItem(circuit.items[indexDelegate.index])
        }
    }

    private fun selectItem(newItem: ContentUiModel.Circuit.Item) {

        binding.tvSubTitle.text = newItem.title

        binding.itemGrid.forEach {
            // Buttons are matched by the item stored in their tag, so the button carrying the
            // chosen item is marked selected.
            it.isSelected = (it.tag == newItem)
        }
        homeworkAdapter.submitList(newItem.homeworks)
        TransitionManager.beginDelayedTransition(binding.root, null)
    }

    private val itemClickListener: (View) -> Unit = { view: View ->
        val item = view.tag as? ContentUiModel.Circuit.Item
        if (item != null) selectItem(item)

        indexDelegate.index = binding.itemGrid.indexOfChild(view)
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
