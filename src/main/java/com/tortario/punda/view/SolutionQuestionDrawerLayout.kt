/*
 * Builds a drawer panel with a title, a subtitle and a five-column grid of question solve history
 * items. The layout is inflated and the SolutionQuestionAdapter is created during construction.
 * After that, each setter stores its value and then forwards it to the matching text view or to
 * that adapter.
 */
package com.tortario.punda.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.R
import com.tortario.punda.entity.QuestionSolveHistory
import solution.SolutionQuestionAdapter

class SolutionQuestionDrawerLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    lateinit var root: View
    lateinit var tvTitle: TextView
    lateinit var tvSubTitle: TextView
    lateinit var recyclerView: RecyclerView
    var mAdapter: SolutionQuestionAdapter? = null

    var title: String? = null
        set(value) {
            field = value
            tvTitle.text = value
        }

    var subtitle:String? = null
        set(value) {
            field = value
            tvSubTitle.text = value
        }

    var trackQuestionStatus: List<QuestionSolveHistory>? = null
        set(value) {
            field = value
            // The adapter's contents are replaced rather than added to, so each assignment shows
            // only the new list.
            mAdapter?.clear()
            mAdapter?.addAll(value)
        }

    var callback: SolutionQuestionAdapter.Callback? = null
        set(value) {
            field = value
            mAdapter?.setCallback(value)
        }

    /**
     * The initial value of 1 is not sent to the adapter, because a Kotlin setter runs only on
     * later assignments.
     */
    var currentOrder: Int = 1
        set(value) {
            field = value
            mAdapter?.setCurrentOrder(value)
        }

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        root = View.inflate(
            context,
            R.layout.layout_question_solution_drawer,
            this
        )

        tvTitle = root.findViewById<TextView>(R.id.tv_title)!!
        tvSubTitle = root.findViewById<TextView>(R.id.tv_subtitle)!!
        recyclerView = root.findViewById<RecyclerView>(R.id.recyclerView)!!

        mAdapter = SolutionQuestionAdapter(null)
        // Items are laid out five per row, so 12 entries give rows of 5, 5 and 2.
        recyclerView.layoutManager = GridLayoutManager(context, 5)
        recyclerView.adapter = mAdapter
    }
}
