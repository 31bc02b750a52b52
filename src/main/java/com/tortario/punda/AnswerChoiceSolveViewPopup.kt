/*
 * Declares the members of a choice view as a LinearLayout: root and list views, an adapter slot, a
 * callback, a quiz mode flag, a maximum answer count and the question choices.
 */
package com.tortario.punda

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.AnswerChoiceAdapter
import com.tortario.punda.entity.QuestionChoice

class AnswerChoiceSolveViewPopup protected constructor(
    context: Context?, attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    /**
     * Must be assigned before it is read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var root: View
    lateinit var recyclerView: RecyclerView
    var answerAdapter: AnswerChoiceAdapter? = null
        set(value) {
        }
    var quizMode: Boolean = false
    var callback: Callback? = null
    /**
     * Defaults to allowing a single answer.
     */
    var maxAnswerCount = 1
    var questionChoices: List<QuestionChoice>? = null


    val selectedAnswer: ArrayList<QuestionChoice>?
        get() {
            return null
        }

    fun setSelectedAnswer(answer: String?) {

    }

    /**
     * Has no methods, so it only marks the listener type.
     */
    interface Callback

    class RemoveScrollLayoutManager : LinearLayoutManager(null) {
        override fun x(): Boolean {
            return false
        }
    }

}
