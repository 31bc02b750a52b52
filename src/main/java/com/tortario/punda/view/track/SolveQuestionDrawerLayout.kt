/*
 * A drawer view with a title, a subtitle, a five-column grid of question circles and a confirm
 * button. Its properties forward directly to the inflated views and to
 * QuestionSolveDrawerCircleAdapter: the question list, the current order, and one listener that
 * receives both circle taps and the button press. initView runs from init, so the lateinit views
 * exist before any setter can reach them.
 */
package com.tortario.punda.view.track

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.entity.PundaQuestionStatus
import com.tortario.qanda.R

class SolveQuestionDrawerLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    lateinit var root: View
    lateinit var tvTitle: TextView
    lateinit var tvSubTitle: TextView
    lateinit var recyclerView: RecyclerView
    lateinit var button: Button
    var mAdapter: QuestionSolveDrawerCircleAdapter? = null

    var title: String? = null
        set(value) {
            field = value
            tvTitle.text = value
        }

    var subtitle: String? = null
        set(value) {
            field = value
            tvSubTitle.text = value
        }

    var butonText: String? = null
        set(value) {
            field = value
            button.text = value
        }

    /**
     * Reassigning replaces the adapter's whole list; selectedOrder is not reset here, so the
     * highlight still follows the current order.
     */
    var trackQuestionStatus: List<PundaQuestionStatus>? = null
        set(value) {
            field = value
            mAdapter?.clearItems()
            mAdapter?.setItems(value)
        }

    /**
     * Setting null still leaves a listener on the button, which then does nothing when pressed.
     */
    var callback: OnDrawerActionListener? = null
        set(value) {
            field = value
            mAdapter?.callback = value
            button.setOnClickListener {
                value?.onConfirm()
            }
        }

    /**
     * The initializer writes the field without running the setter, so the adapter keeps
     * selectedOrder 0 until currentOrder is assigned.
     */
    var currentOrder = 1
        set(value) {
            field = value
            mAdapter?.selectedOrder = value
        }

    init {
        initView(context)
    }

    /**
     * Swaps one question's status by its order and redraws only that circle.
     */
    fun changeQuestionStatus(order: Int, item: PundaQuestionStatus) {
        val pos = mAdapter?.findPositionOfOrder(order)
        pos?.let {
            mAdapter?.setItem(it, item)
        }
    }

    private fun initView(context: Context) {
        root = inflate(context, R.layout.layout_question_solve_drawer, this)
        tvTitle = root.findViewById<TextView>(R.id.tv_title)!!
        tvSubTitle = root.findViewById<TextView>(R.id.tv_subtitle)!!
        recyclerView = root.findViewById<RecyclerView>(R.id.recyclerView)!!
        button = root.findViewById<Button>(R.id.button)!!

        mAdapter = QuestionSolveDrawerCircleAdapter(null)

        recyclerView.layoutManager = GridLayoutManager(context, 5)
        recyclerView.adapter = mAdapter
    }

    interface OnDrawerActionListener : QuestionSolveDrawerCircleAdapter.OnQuestionSelectedListener {
        fun onConfirm()
    }
}
