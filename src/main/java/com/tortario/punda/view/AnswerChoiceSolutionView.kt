/*
 * Shows the solution list of answer choices in a RecyclerView backed by a SolutionAnswerAdapter.
 * The adapter is created during construction, so both setters simply forward their values to it. A
 * null choice list is stored but not sent to the adapter, while null choice orders are still
 * passed on.
 */
package com.tortario.punda.view

import adapter.SolutionAnswerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.entity.QuestionChoice
import com.tortario.punda.R

class AnswerChoiceSolutionView(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {

    lateinit var root: View
    lateinit var recyclerView: RecyclerView

    var answerAdapter: SolutionAnswerAdapter? = null
    var questionChoices: List<QuestionChoice>? = null
        set(value) {
            field = value
            if (value != null) answerAdapter?.submitItems(value)
        }

    var answerChoiceOrders: List<Int>? = null
        set(value) {
            field = value
            answerAdapter?.updateChoiceOrders(value)
        }

    init {
        initView(context)
    }

    fun initView(context: Context) {
        root = inflate(context, R.layout.layout_question_choice, this)
        with(root) {
            recyclerView = findViewById<RecyclerView>(R.id.recyclerView)!!
            answerAdapter = SolutionAnswerAdapter()
            recyclerView.run {
                adapter = answerAdapter
                layoutManager = LinearLayoutManager(context)
                // With nested scrolling off, the list does not take part in nested scrolling with
                // an enclosing scroll container.
                isNestedScrollingEnabled = false
            }
        }
    }

}
