package com.tortario.qanda.mainV2.mainFeed.teacherContent.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.R

/**
 * The universities of the teacher filter sheet as checkable chips (name, checked). Each check change
 * is reported to the listener with the university's name. Written from its caller,
 * TeacherFilterBottomSheetDialog.
 */
class UniversityFilterAdapter(
    private var items: List<Pair<String, Boolean>>
) : RecyclerView.Adapter<UniversityFilterAdapter.ViewHolder>() {

    private var onCheckChanged: (String, Boolean) -> Unit = { _, _ -> }

    fun setOnCheckChangedListener(listener: (name: String, checked: Boolean) -> Unit) {
        onCheckChanged = listener
    }

    /** Replaces the chips (e.g. all unchecked on reset) without reporting the changes. */
    fun updateItems(newItems: List<Pair<String, Boolean>>) {
        items = newItems
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_filter_chip, parent, false) as CompoundButton
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val (name, checked) = items[position]
        holder.chip.setOnCheckedChangeListener(null)
        holder.chip.text = name
        holder.chip.isChecked = checked
        holder.chip.setOnCheckedChangeListener { _, isChecked ->
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) {
                items = items.toMutableList().also { it[index] = name to isChecked }
                onCheckChanged(name, isChecked)
            }
        }
    }

    class ViewHolder(val chip: CompoundButton) : RecyclerView.ViewHolder(chip)
}
