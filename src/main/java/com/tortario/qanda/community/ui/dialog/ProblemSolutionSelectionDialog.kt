/*
 * A bottom sheet lets the user toggle any number of labelled rows and returns the chosen row
 * positions through a callback. The dialog seeds the nested adapter's position set from the
 * caller's sorted set, wires the reset, apply and close buttons, and opens fully expanded. The
 * adapter owns the mutable set of checked positions and reports it after every change. The dialog
 * uses that report to enable the reset button only while at least one row is checked.
 */
package com.tortario.qanda.community.ui.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.MaterialShapeDrawable
import com.tortario.qanda.community.databinding.BottomSheetSelectionItemBinding
import com.tortario.qanda.community.databinding.DialogProblemSolutionItemSelectionBinding
import java.util.SortedSet

internal class ProblemSolutionSelectionDialog(
    context: Context,
    title: String,
    items: List<String>,
    checkedItems: SortedSet<Int>,
    onApply: (Set<Int>) -> Unit
) :
    BottomSheetDialog(context) {
    private val binding by lazy {
        DialogProblemSolutionItemSelectionBinding.inflate(layoutInflater)
    }

    init {
        setContentView(
            binding.root,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        binding.textViewTitle.text = title
        val checkAdapter = CheckItemAdapter(items) {
            binding.buttonReset.isEnabled = it.isNotEmpty()
        }.apply {
            // Running the callback once here makes the reset button match the initial selection,
            // so an empty checkedItems leaves it disabled.
            checkedPositions.addAll(checkedItems)
            for (i in checkedItems) notifyItemChanged(i)
            onCheckedChanged(checkedPositions)
        }
        binding.recyclerView.adapter = checkAdapter
        binding.buttonReset.setOnClickListener {
            checkAdapter.checkedPositions.clear()
            // Clearing can touch any row, so every row is redrawn rather than individual
            // positions.
            checkAdapter.notifyDataSetChanged()
            checkAdapter.onCheckedChanged(checkAdapter.checkedPositions)
        }
        binding.buttonApply.setOnClickListener {
            // The adapter's own mutable set is passed, and the dialog stays open after apply.
            onApply(checkAdapter.checkedPositions)
        }
        binding.buttonClose.setOnClickListener { dismiss() }
        binding.root.doOnLayout {
            // Replace the sheet's background with a fresh copy of its shape drawable
            (binding.root.parent as? View)?.let { frameLayout ->
                (frameLayout.background as? MaterialShapeDrawable)?.let {
                    val newDrawable = (it.constantState?.newDrawable()) as? MaterialShapeDrawable
                    newDrawable?.run {
                        // An interpolation of 1 draws the shape's corners at their full size on
                        // the copied drawable.
                        interpolation = 1f
                        frameLayout.background = this
                    }
                }
            }
        }
        // Skipping the collapsed state makes a downward drag dismiss the sheet instead of stopping
        // at peek height.
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    class CheckItemAdapter(
        val items: List<String>,
        val onCheckedChanged: (Set<Int>) -> Unit
    ) : RecyclerView.Adapter<CheckItemViewHolder>() {
        /**
         * Holds indices into items; as a set, a position added twice is stored once.
         */
        val checkedPositions = mutableSetOf<Int>()
        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckItemViewHolder {
            val binding = BottomSheetSelectionItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return CheckItemViewHolder(binding)
        }

        override fun onBindViewHolder(holder: CheckItemViewHolder, position: Int) {
            val item = items[position]
            val isChecked = position in checkedPositions
            with(holder) {
                binding.root.text = item
                binding.root.isChecked = isChecked
                // The listener captures isChecked from bind time. Clicking unchecked row 3 adds 3,
                // and notifyItemChanged rebinds it so the new listener captures true and the next
                // click removes 3.
                binding.root.setOnClickListener {
                    fun onCheck(position: Int, isChecked: Boolean) {
                        if (isChecked) checkedPositions.add(position) else checkedPositions.remove(position)
                        notifyItemChanged(position)
                        onCheckedChanged(checkedPositions)
                    }
                    onCheck(position, !isChecked)
                }
            }
        }
    }

    /**
     * The binding's root is the row's checkable text view, set directly in onBindViewHolder.
     */
    class CheckItemViewHolder(val binding: BottomSheetSelectionItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
