/*
 * Shows a list of question solve histories in an embedded RecyclerView. Construction inflates the
 * layout into this LinearLayout and builds a QuestionResultsAdapter, and afterwards the histories,
 * callback and showSource properties each forward their new value to that adapter.
 */
package com.tortario.punda.view.track

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.ui.DividerItemDecoration
import com.tortario.punda.entity.QuestionSolveHistory
import com.tortario.qanda.R

/**
 * 문제 결과
 */

class TrackReportQuestionResultsView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    /**
     * The initial null is a plain field value and does not run this setter, so only later
     * assignments reach the adapter.
     */
    var histories: List<QuestionSolveHistory>? = null
        set(value) {
            field = value
            adapter?.submitList(value)
        }

    var callback: QuestionResultsAdapter.QuestionResultsCallback? = null
        set(value) {
            field = value
            adapter?.setCallback(value)
        }

    var showSource: Boolean = true
        set(value) {
            field = value
            adapter?.setShowSource(value)
        }

    lateinit var root: View
    lateinit var recyclerView: RecyclerView
    var adapter: QuestionResultsAdapter? = null

    init {
        initView(context)
    }

    fun initView(context: Context) {
        root = inflate(context, R.layout.view_track_report_questions_result, this)

        recyclerView = root.findViewById<RecyclerView>(R.id.recyclerView)!!

        // At this point callback and histories still hold their default null, so the adapter
        // starts with no callback and a null list until those properties are assigned.
        adapter = QuestionResultsAdapter(callback).apply {
            submitList(histories)
        }


        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        val decoration = DividerItemDecoration(context)
        recyclerView.addItemDecoration(decoration)
        recyclerView.isNestedScrollingEnabled = false

        // The adapter is built without showSource, so the current value (true unless changed) is
        // applied here.
        adapter?.setShowSource(showSource)
    }
}
