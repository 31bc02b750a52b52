/*
 * Shows a track's questions as numbered circles and passes taps to a listener. The host supplies
 * the item list and sets selectedOrder. Each bind styles a circle from that order and the item's
 * solved flag. Changing selectedOrder redraws only the old and new selected rows, which are found
 * by searching for their order. A tap on any circle other than the selected one goes to callback,
 * which decides whether to move the selection; the adapter itself never changes selectedOrder.
 */
package com.tortario.punda.view.track

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.view.QuestionDrawerCircleLayout
import com.tortario.qanda.baseapp.ui.BaseListAdapter
import com.tortario.punda.entity.PundaQuestionStatus
import com.tortario.qanda.R

class QuestionSolveDrawerCircleAdapter(items: List<PundaQuestionStatus>?) : BaseListAdapter<PundaQuestionStatus, RecyclerView.ViewHolder>(items) {

    /**
     * Order number of the highlighted question, matched against trackQuestion.order rather than
     * list position; it is 0 until the host assigns it.
     */
    var selectedOrder = 0
        set(value) {
            // Both rows must be rebound so the old circle loses its highlight. For example, moving
            // from order 3 to 4 refreshes the rows holding 3 and 4, while assigning the same value
            // refreshes nothing.
            if (field != value) {
                val previousSelectedOrder = field
                field = value
                notifyItemChanged(findPositionOfOrder(previousSelectedOrder))
                notifyItemChanged(findPositionOfOrder(value))
            }
        }

    var callback: OnQuestionSelectedListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CircleViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as CircleViewHolder
        val item = items[position]
        viewHolder.circleLayout.text = item.trackQuestion.order.toString()

        // Branch order matters. The selected question always shows black, even when it is wrong or
        // solved. A question in progress has no wrong state (the server judges the track once it is submitted).
        when {
            // 선택한 문제
            selectedOrder == item.trackQuestion.order -> {
                viewHolder.circleLayout.applyStyle(QuestionDrawerCircleLayout.TextColor.WHITE, QuestionDrawerCircleLayout.BackgroundColor.BLACK, false)
            }
            // 푼 문제
            item.isSolved -> {
                viewHolder.circleLayout.applyStyle(QuestionDrawerCircleLayout.TextColor.WHITE, QuestionDrawerCircleLayout.BackgroundColor.GREY, true)
            }
            // 안푼문제
            else -> {
                viewHolder.circleLayout.applyStyle(QuestionDrawerCircleLayout.TextColor.GREY, QuestionDrawerCircleLayout.BackgroundColor.GREY_LINE, false)
            }
        }

        // The listener is reset on every bind so the lambda captures the item now at this
        // position, not the one a recycled holder showed before.
        viewHolder.itemView.setOnClickListener { itemClick(item, it) }
    }

    private fun itemClick(item: PundaQuestionStatus, view: View) {
        // Tapping the circle that is already selected does nothing.
        if (selectedOrder != item.trackQuestion.order) {
            when {
                // 푼 문제
                item.isSolved -> {
                    callback?.onQuestionSelected(item.trackQuestion.order, item)
                }
                // 안푼문제
                else -> {
                    callback?.onQuestionSelected(item.trackQuestion.order, item)
                }
            }
        }
    }

    /**
     * Replaces one item in place and redraws only that row; position must be inside the list.
     */
    fun setItem(position: Int, item: PundaQuestionStatus) {
        items[position] = item
        notifyItemChanged(position)
    }

    /**
     * Linear scan by order that returns 0 when no item has that order, so a miss refreshes the
     * first row.
     */
    fun findPositionOfOrder(order: Int): Int {
        for ((i, item) in items.withIndex()) {
            if (item.trackQuestion.order == order) {
                return i
            }
        }
        return 0
    }

    class CircleViewHolder(
        parent: ViewGroup
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_question_circle, parent, false)
    ) {
        /**
         * Looked up once per holder on first access and reused across rebinds.
         */
        val circleLayout by lazy { itemView.findViewById<QuestionDrawerCircleLayout>(R.id.circle_layout)!! }
    }

    interface OnQuestionSelectedListener {
        fun onQuestionSelected(order: Int, item : PundaQuestionStatus)
    }
}
