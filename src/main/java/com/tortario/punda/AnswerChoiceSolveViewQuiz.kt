/*
 * Shows question choices in a RecyclerView backed by a MultipleAnswerChoiceAdapterQuiz that the
 * constructor creates. The callback, choices and maximum count setters push each new value
 * straight into that adapter. Selection is read back from the adapter or restored from a
 * comma-separated string, and adapter selection events reach the caller through
 * ForwardingCallback.
 */
package com.tortario.punda

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.entity.QuestionChoice
import com.tortario.punda.view.MultipleAnswerChoiceAdapterQuiz
import logging.Logger

class AnswerChoiceSolveViewQuiz : LinearLayout {


    lateinit var root: View
    lateinit var recyclerView: RecyclerView
    var answerAdapter: MultipleAnswerChoiceAdapterQuiz? = null
    var quizMode: Boolean = false
    var callback: Callback? = null
        set(value) {
            field = value
            // A new forwarder is installed on every set, so setting null still installs one that
            // does nothing.
            answerAdapter?.listener = ForwardingCallback(value)
        }
    var questionChoices: List<QuestionChoice>? = null
        set(value) {
            field = value
            // A null list is stored but leaves the adapter's items unchanged.
            if (value != null) answerAdapter?.updateItems(value)
        }
    var maxAnswerCount = 1
        set(value) {
            field = value
            answerAdapter?.maxSelectableCount = value
        }

    /**
     * Null only when there is no adapter.
     */
    val selectedAnswer: ArrayList<QuestionChoice>?
        get() {
            return answerAdapter?.selectedChoices
        }

    // answer holds comma-separated choice numbers
    fun setSelectedAnswer(answer: String?) {
        // Without an adapter the call changes nothing.
        if (answerAdapter == null) return
        val list = ArrayList<QuestionChoice>()
        // For example, "1,,3" yields ids 1 and 3: blank parts are skipped and ids with no matching
        // choice are dropped. A null answer leaves the list empty and so clears the selection.
        // Parts are not trimmed, so " 3" or any non-number makes toInt throw.
        answer?.split(",")
            ?.filter { !it.isNullOrBlank() }
            ?.filter { answerAdapter!!.findChoiceById(it.toInt()) != null }
            ?.map { answerAdapter!!.findChoiceById(it.toInt())!! }
            ?.forEach { list.add(it) }
        answerAdapter?.selectedChoices = list
        // A full refresh so every row redraws with the new selection.
        answerAdapter?.notifyDataSetChanged()
    }


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        // Here quizMode is still false and maxAnswerCount is still 1, since no setter can have run
        // yet.
        Logger.log("isQuizMode $quizMode")
        root = inflate(context, R.layout.layout_question_choice, this)
        recyclerView = root.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Created here so setters used after construction find an adapter unless it is replaced
        // later.
        answerAdapter = MultipleAnswerChoiceAdapterQuiz(null, true)
        answerAdapter?.maxSelectableCount = maxAnswerCount
        recyclerView.apply {
            adapter = answerAdapter
            layoutManager = LinearLayoutManager(context)
            // Lets the list move with an enclosing scrolling parent instead of scrolling on its
            // own.
            setNestedScrollingEnabled(false)
        }
    }

    interface Callback {
        fun onSelectionChanged(selected: Boolean)
    }

    class RemoveScrollLayoutManager : LinearLayoutManager(null) {
        override fun canScrollVertically(): Boolean {
            return false
        }
    }

    /**
     * Adapts the view's Callback to the adapter's SelectionListener, dropping events while the
     * callback is null.
     */
    class ForwardingCallback(private val callback: Callback?) :
        MultipleAnswerChoiceAdapterQuiz.SelectionListener {
        override fun onSelectionChanged(selected: Boolean) {
            callback?.onSelectionChanged(selected)
        }
    }
}
