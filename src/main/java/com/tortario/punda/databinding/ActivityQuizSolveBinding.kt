/*
 * Holds the views of the quiz solve screen: the question view, the choice and written-answer
 * views, the previous, next and submit buttons, the question-number list with its toggle, and the
 * timer bar and text. Each is found by id once, in declaration order, while the binding is
 * constructed, and the init block then tags the root view with this binding. With zero observed
 * fields and no variables, the binding hooks are empty and no view is updated through them.
 */
package com.tortario.punda.databinding

import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.AnswerChoiceSolveViewQuiz
import com.tortario.punda.view.AnswerWriteSolveViewQuiz
import com.tortario.punda.view.QuizQuestionView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.tortario.punda.R

/**
 * The data binding of activity_quiz_solve (the quiz's solve screen), written from the screen: its views by id. It binds no
 * variables, so it has nothing to execute.
 */
class ActivityQuizSolveBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    val problemView: QuizQuestionView = root.findViewById<QuizQuestionView>(R.id.problemView)!!
    val choicesView: AnswerChoiceSolveViewQuiz = root.findViewById<AnswerChoiceSolveViewQuiz>(R.id.choicesView)!!
    val writeView: AnswerWriteSolveViewQuiz = root.findViewById<AnswerWriteSolveViewQuiz>(R.id.writeView)!!
    val btnPrevious: TextView = root.findViewById<TextView>(R.id.btnPrevious)!!
    val btnNext: TextView = root.findViewById<TextView>(R.id.btnNext)!!
    val btnSubmit: View = root.findViewById<View>(R.id.btnSubmit)!!
    val btnQuestionNumberToggle: View = root.findViewById<View>(R.id.btnQuestionNumberToggle)!!
    val ivQuestionNumberToggle: ImageView = root.findViewById<ImageView>(R.id.ivQuestionNumberToggle)!!
    val recvQuestionNumber: RecyclerView = root.findViewById<RecyclerView>(R.id.recvQuestionNumber)!!
    val timerSeekBar: SeekBar = root.findViewById<SeekBar>(R.id.timerSeekBar)!!
    val tvTimer: TextView = root.findViewById<TextView>(R.id.tvTimer)!!

    init {
        setRootTag(root)
    }

    override fun invalidateAll() {}

    override fun hasPendingBindings(): Boolean = false

    /**
     * Returning false tells a caller of setVariable that no variable id is recognized, so nothing
     * is stored.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {}
}
