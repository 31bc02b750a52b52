/*
 * Wraps a RecyclerView of answer choices and forwards settings to a
 * QLearningMultipleAnswerChoiceAdapter created during init. The setters for callback,
 * questionChoices and maxAnswerCount pass their values to that adapter, and selectedAnswer reads
 * its selection back. Set questionChoices before setSelectedAnswer, because the adapter's
 * updateItems clears any selection.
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

/**
 * 문제를 풀기 위한 선택형 문제 view
 */
class QLearningChoiceSolveView(
  context: Context,
  attributeSet: AttributeSet
) : LinearLayout(context, attributeSet) {
  lateinit var root: View
  var answerAdapter: QLearningMultipleAnswerChoiceAdapter? = null
  lateinit var recyclerView: RecyclerView
  var quizMode = false

  var callback: AnswerChangeListener? = null
    set(value) {
      field = value
      // The wrapper is installed even when value is null, and it then forwards nothing.
      answerAdapter?.callback = AnswerListenerAdapter(value)
    }

  var questionChoices: List<QuestionChoice>? = null
    set(value) {
      field = value
      // A null list leaves the adapter's current items and selection untouched.
      if (value != null) {
        answerAdapter?.updateItems(value)
      }
    }

  var maxAnswerCount: Int = 1
    set(value) {
      field = value
      answerAdapter?.maxAnswerCount = value
    }

  val selectedAnswer: ArrayList<QuestionChoice>?
    get() = answerAdapter?.selectedChoices

  class AnswerListenerAdapter(
    private val listener: AnswerChangeListener?
  ) : QLearningMultipleAnswerChoiceAdapter.SelectionListener {
    override fun onSelectionChanged(selected: Boolean) {
      listener?.onAnswerChanged(selected)
    }
  }

  init {
    initView(context)
  }

  private fun initView(context: Context) {
    root = View.inflate(context, R.layout.layout_question_choice, this)
    recyclerView = root.findViewById<RecyclerView>(R.id.recyclerView)!!
    answerAdapter = QLearningMultipleAnswerChoiceAdapter(null).apply {
      // maxAnswerCount already holds its initial 1 here because its initializer runs before init;
      // later values reach the adapter through the setter.
      maxAnswerCount = this@QLearningChoiceSolveView.maxAnswerCount
    }
    recyclerView.adapter = answerAdapter
    recyclerView.layoutManager = LinearLayoutManager(context)
    recyclerView.isNestedScrollingEnabled = false
  }

  fun addScroll() {
    recyclerView.layoutManager = object : LinearLayoutManager(context) {
      override fun canScrollVertically() = true
    }
    // The adapter reads readOnly in onBindViewHolder, so the flag applies to rows bound after this
    // call.
    answerAdapter?.readOnly = false
  }

  fun removeScroll() {
    recyclerView.layoutManager = object : LinearLayoutManager(context) {
      override fun canScrollVertically() = false
    }
    answerAdapter?.readOnly = true
  }

  fun enableAnswering() {
    answerAdapter?.answerEnabled = true
  }

  fun disableAnswering() {
    answerAdapter?.answerEnabled = false
  }

  /**
   * s holds comma-separated choice ids, not positions. For "3,,7" when only id 3 exists, the blank
   * entry and 7 are dropped and the selection becomes that one choice. A non-numeric entry makes
   * toInt throw NumberFormatException. The callback is not notified and answerEnabled is left
   * unchanged.
   */
  fun setSelectedAnswer(s: String?) {
    val answerAdapter = this.answerAdapter ?: return

    val choices = ArrayList<QuestionChoice>()
      s?.split(",")
        ?.filter { !it.isNullOrBlank() }
        ?.filter { answerAdapter.findChoice(it.toInt()) != null }
        ?.map { answerAdapter.findChoice(it.toInt()) }
        ?.forEach { choices.add(it!!) }

    answerAdapter?.selectedChoices = choices
    answerAdapter?.notifyDataSetChanged()
  }


  interface AnswerChangeListener {
    fun onAnswerChanged(selected: Boolean)
  }
}
