/*
 * Backs a RecyclerView list of withdrawal reasons that the user can check. Each row binds its text
 * from reasons by position and its check state from checkedPositions. A holder's check toggle adds
 * or removes that position and then calls onCheckedChanged, so callers can re-read
 * checkedSubReasonIds. The free-text reason from an edit holder is kept in customReason, so the
 * adapter, not the view, holds the state, which survives view recycling.
 */
package com.tortario.withDraw

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortario.setting.databinding.UserWithdrawalReasonEtcListItemBinding
import com.tortario.setting.databinding.UserWithdrawalReasonListItemBinding
import java.util.TreeSet

class WithdrawalReasonListAdapter(
    private val reasons: List<String>,
    private val onCheckedChanged: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A set, so checking an already checked row adds nothing; sorted, so ids come out ascending,
     * for example checks on 3 then 0 read back as 0, 3.
     */
    private val checkedPositions = TreeSet<Int>()
    private var customReason: String = ""

    /**
     * Positions of the checked reason rows, in ascending order.
     */
    val checkedSubReasonIds: Set<Int>
        get() = checkedPositions

    override fun getItemViewType(position: Int): Int {
        // Every position gets the plain reason row type.
        return VIEW_TYPE_REASON
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_REASON -> ReasonItemViewHolder(
                binding = UserWithdrawalReasonListItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            ) { position, isChecked ->
                when (isChecked) {
                    true -> checkedPositions.add(position)
                    // Removing an unchecked position is a no-op, so repeated unchecks are
                    // harmless.
                    false -> checkedPositions.remove(position)
                }
                onCheckedChanged()
            }
            VIEW_TYPE_REASON_EDIT -> ReasonEditItemViewHolder(
                binding = UserWithdrawalReasonEtcListItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                ),
                onChangedReason = {
                    customReason = it
                },
                onCheckedChanged =  { position, isChecked ->
                    when (isChecked) {
                        true -> checkedPositions.add(position)
                        false -> checkedPositions.remove(position)
                    }
                    onCheckedChanged()
                }
            )
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

    override fun getItemCount(): Int = reasons.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ReasonItemViewHolder -> {
                // The check state is reapplied on every bind because holders are reused for other
                // positions.
                holder.bind(reasons[position], checkedPositions.contains(position))
            }
            is ReasonEditItemViewHolder -> {
                // Restores the typed text from the adapter, since a recycled holder would
                // otherwise show another row's input.
                holder.bind(customReason, checkedPositions.contains(position))
            }
        }
    }

    companion object {
        private const val VIEW_TYPE_REASON = 1
        private const val VIEW_TYPE_REASON_EDIT = 2
    }
}
