/*
 * A solution list that hosts a RecyclerView driven by QLearningMultipleAnswerSolutionAdapter. The
 * two properties pass their values straight to the adapter, which is created in init before any
 * setter can run.
 */
package com.tortario.punda.view.qlearning

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.entity.QuestionChoice
import com.tortario.punda.R

class QLearningChoiceSolutionView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?) : LinearLayout(context, attrs) {

    lateinit var root: View
    lateinit var recyclerView: RecyclerView
    var answerAdapter: QLearningMultipleAnswerSolutionAdapter? = null

    /**
     * Setting null stores null but leaves the adapter's current items in place.
     */
    var questionChoices: List<QuestionChoice>? = null
        set(list) {
            field = list
            list?.let {
                answerAdapter?.setItems(it)
            }
        }

    var answerChoiceOrders: List<Int>? = null
        set(ids) {
            field = ids
            // Passed on as given, null included.
            answerAdapter?.selectedNumbers = ids
        }

    init {
        initViews(context)
    }

    fun initViews(context: Context) {
        root = inflate(context, R.layout.layout_question_choice, this)
        recyclerView = root.findViewById<RecyclerView>(R.id.recyclerView)!!

        answerAdapter = QLearningMultipleAnswerSolutionAdapter()
        recyclerView.adapter = answerAdapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The list doesn't run its own nested scrolling, so an enclosing scrolling parent does the
        // scrolling.
        recyclerView.isNestedScrollingEnabled = false
    }
}
