/*
 * Shows the selectable answer choices of a question in a RecyclerView driven by a
 * MultipleAnswerChoiceAdapter, which holds the selection. The setters push the listener, the
 * selection limit and the choice list into the adapter. ListenerAdapter wraps the view's
 * SelectionListener so the adapter can call it. Callers read the selection through
 * hasSelectedAnswer and getSelectedAnswer, or restore it from a stored string with
 * setSelectedAnswer.
 */
package com.tortario.punda.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.entity.QuestionChoice
import logging.Logger
import com.tortario.punda.R

class AnswerChoiceSolveView(context: Context?, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet) {

    lateinit var root: View
    lateinit var recyclerView: RecyclerView

    var answerAdapter: MultipleAnswerChoiceAdapter? = null

    var quizMode = false

    var callback: SelectionListener? = null
        set(value) {
            field = value
            // A wrapper is built even for a null listener, and that wrapper then ignores every
            // call.
            answerAdapter?.callback = ListenerAdapter(value)
        }
    var maxAnswerCount = 1
        set(value) {
            field = value
            answerAdapter?.maxSelectable = value
        }
    var questionChoices: List<QuestionChoice>? = null
        set(value) {
            field = value
            if (value != null) answerAdapter?.updateItems(value)
        }

    init {
        initView(context)
    }

    fun initView(context: Context?) {
        Logger.log("isQuizMode $quizMode")
        root = inflate(context, R.layout.layout_question_choice, this)
        with(root) {
            recyclerView = findViewById<RecyclerView>(R.id.recyclerView)!!
            answerAdapter = MultipleAnswerChoiceAdapter(
                null
            )
            // maxAnswerCount is declared before the init block, so the adapter starts with a limit
            // of 1.
            answerAdapter?.maxSelectable = maxAnswerCount
            recyclerView.run {
                adapter = answerAdapter
                layoutManager = LinearLayoutManager(context)
                isNestedScrollingEnabled = false
            }
        }
    }

    fun hasSelectedAnswer(): Boolean {
        // With a limit of one, exactly one selected choice counts. With any other limit, a
        // non-empty selection counts, so with a limit of 3 a single pick returns true.
        if (maxAnswerCount == 1) {
            answerAdapter?.selectedChoices?.let {
                if (it.size == 1) return true
            }
        } else {
            answerAdapter?.selectedChoices?.let {
                if (it.size > 0) return true
            }
        }
        return false
    }

    fun getSelectedAnswer(): ArrayList<QuestionChoice>? {
        return answerAdapter?.selectedChoices
    }

    // Selects the choices whose numbers are listed in the comma-separated answer
    fun setSelectedAnswer(userAnswer: String?) {
        if (answerAdapter == null) return

        val answers = arrayListOf<QuestionChoice>()

        userAnswer?.let {
            // For "2,,5" the blank piece is dropped and ids 2 and 5 are looked up. Ids with no
            // matching choice are skipped, and a non-numeric piece makes toInt throw.
            val array = it.split(",").filter { s -> !s.isNullOrBlank() }
            val orders = array.filter { s ->
                answerAdapter!!.findChoiceById(s.toInt()) != null
            }.map { s ->
                answerAdapter!!.findChoiceById(s.toInt())
            }
            orders.forEach { choice -> answers.add(choice!!) }
        }
        // A null or empty string clears the selection. The adapter's own list is refilled in
        // place, then the whole list is redrawn.
        answerAdapter?.selectedChoices?.run { clear(); addAll(answers) }
        answerAdapter?.notifyDataSetChanged()
    }


    interface SelectionListener {
        fun onSelectionChanged(selected: Boolean)
    }

    class ListenerAdapter(private val listener: SelectionListener?) :
        MultipleAnswerChoiceAdapter.OnSelectionChangeListener {
        override fun onSelectionChanged(selected: Boolean) {
            listener?.onSelectionChanged(selected)
        }
    }
}
