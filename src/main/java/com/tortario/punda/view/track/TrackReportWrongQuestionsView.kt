/*
 * Shows a horizontal row of wrongly answered track questions and reports taps on them. The outer
 * view inflates its layout and builds the adapter in its constructor. After that, assigning
 * `wrongQuestions` or `callback` forwards the value to that adapter. The adapter's holders send
 * clicks through the adapter's current `callback`, so a listener set after the holders exist still
 * receives taps.
 */
package com.tortario.punda.view.track

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.ui.BaseViewHolder
import com.tortario.punda.entity.TrackWrongQuestion
import com.tortario.qanda.databinding.ItemTrackWrongQuestionBinding
import com.tortario.qanda.databinding.TrackReportWrongQuestionsBinding

class TrackReportWrongQuestionsView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {
    lateinit var recyclerView: RecyclerView
    var adapter : WrongQuestionsAdapter? = null

    /**
     * Setting a list hands it to the adapter, which diffs it against the shown list on a
     * background thread; null clears the row.
     */
    var wrongQuestions: List<TrackWrongQuestion>? = null
        set(value) {
            field = value
            adapter?.submitList(value)
        }

    /**
     * The value is copied onto the adapter, and every holder reads it from there at click time, so
     * replacing it affects rows that are already bound.
     */
    var callback: WrongQuestionClickListener? = null
        set(value) {
            field = value
            adapter?.callback = value
        }

    init {
        setUpViews(context)
    }

    /**
     * Runs from init, when `callback` and `wrongQuestions` are still null, so the adapter starts
     * empty and without a listener until the setters forward real values.
     */
    fun setUpViews(context: Context) {
        val binding = TrackReportWrongQuestionsBinding.inflate(LayoutInflater.from(context), this, true)
        recyclerView = binding.recyclerView
        adapter = WrongQuestionsAdapter(callback).also { it.submitList(wrongQuestions) }
        // Items run left to right in a single horizontal line, not reversed.
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
        // Keeps this list from taking part in nested scrolling with a scrolling parent.
        recyclerView.isNestedScrollingEnabled = false
    }

    class WrongQuestionsAdapter(
        var callback: WrongQuestionClickListener?,
    ) : ListAdapter<TrackWrongQuestion, WrongQuestionsAdapter.WrongQuestionViewHolder>(
        object : DiffUtil.ItemCallback<TrackWrongQuestion>() {
            /**
             * Identity is full equality, so an item whose fields change is treated as a removal
             * plus an insertion rather than an in-place update.
             */
            override fun areItemsTheSame(
                oldItem: TrackWrongQuestion,
                newItem: TrackWrongQuestion
            ): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(
                oldItem: TrackWrongQuestion,
                newItem: TrackWrongQuestion
            ): Boolean =
                oldItem == newItem
        }
    ) {
        override fun onBindViewHolder(holder: WrongQuestionViewHolder, position: Int) {
            holder.bind(getItem(position))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WrongQuestionViewHolder {
            val binding = ItemTrackWrongQuestionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // Each holder keeps the listener it is given here, which reads the adapter's callback
            // field at click time.
            return WrongQuestionViewHolder(binding, object : WrongQuestionClickListener {
                override fun onWrongQuestionClick(position: Int, item: TrackWrongQuestion) {
                    this@WrongQuestionsAdapter.callback?.onWrongQuestionClick(position, item)
                }
            })
        }

        class WrongQuestionViewHolder(
            val binding: ItemTrackWrongQuestionBinding,
            val callback: WrongQuestionClickListener?,
        ) : BaseViewHolder(binding.root) {
            /**
             * Each bind replaces the click listener, so a recycled holder never reports the item
             * it showed before.
             */
            fun bind(item: TrackWrongQuestion) {
                // The label is the question's `order` number, for example 3 shows as "3".
                binding.tvOrder.text = item.order.toString()
                binding.root.setOnClickListener {
                    // The position is read when the tap happens, so it reflects moves made after
                    // binding.
                    callback?.onWrongQuestionClick(bindingAdapterPosition, item)
                }
            }
        }
    }

    interface WrongQuestionClickListener {
        fun onWrongQuestionClick(position: Int, item: TrackWrongQuestion)
    }
}
