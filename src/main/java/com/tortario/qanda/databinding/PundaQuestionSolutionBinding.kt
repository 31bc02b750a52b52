/*
 * Holds typed references to the question solution screen's views, so screen code reaches them
 * through properties. inflate creates the tree with no parent, and the constructor resolves each
 * property in declaration order, from questionView to the next-question prompt. A missing id or a
 * view of another type stops construction at the first offending property.
 */
package com.tortario.qanda.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tortario.punda.view.AnswerChoiceSolutionView
import com.tortario.punda.view.AnswerWriteSolutionView
import com.tortario.punda.view.PundaQuestionView
import com.tortario.punda.view.QuestionTagView
import com.tortario.qanda.R

/**
 * View binding of punda_question_solution.xml (the punda question solution screen), written from the screen: its views
 * by id and the next-question prompt.
 */
class PundaQuestionSolutionBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    /**
     * Wraps only the prompt's root; its children are not looked up, so callers reach them through
     * root.
     */
    class NextQuestionBinding(val root: View)

    /**
     * Each !! throws NullPointerException when the id is absent. The typed findViewById result is
     * cast to the declared type, so a view of another class throws ClassCastException.
     */
    val questionView: PundaQuestionView = rootView.findViewById<PundaQuestionView>(R.id.questionView)!!
    val tagLayout: QuestionTagView = rootView.findViewById<QuestionTagView>(R.id.tagLayout)!!
    val layoutNoAnswer: View = rootView.findViewById<View>(R.id.layoutNoAnswer)!!
    val choiceSolutionView: AnswerChoiceSolutionView = rootView.findViewById<AnswerChoiceSolutionView>(R.id.choiceSolutionView)!!
    val wbSolutionView: AnswerWriteSolutionView = rootView.findViewById<AnswerWriteSolutionView>(R.id.wbSolutionView)!!
    val btnSave: ImageView = rootView.findViewById<ImageView>(R.id.btnSave)!!
    val layoutLike: View = rootView.findViewById<View>(R.id.layoutLike)!!
    val btnLike: TextView = rootView.findViewById<TextView>(R.id.btnLike)!!
    val userCount: TextView = rootView.findViewById<TextView>(R.id.userCount)!!
    val shareToChat: View = rootView.findViewById<View>(R.id.shareToChat)!!
    val tvSolveTime: TextView = rootView.findViewById<TextView>(R.id.tvSolveTime)!!
    val tvMyGradeQuestionSolveTime: TextView = rootView.findViewById<TextView>(R.id.tvMyGradeQuestionSolveTime)!!
    val tvMyGradeAverageSolveTime: TextView = rootView.findViewById<TextView>(R.id.tvMyGradeAverageSolveTime)!!
    val layoutAttemptSolve: View = rootView.findViewById<View>(R.id.layoutAttemptSolve)!!
    val btnAttemptSolve: View = rootView.findViewById<View>(R.id.btnAttemptSolve)!!
    val ivMySolution: ImageView = rootView.findViewById<ImageView>(R.id.ivMySolution)!!
    val rvExplanations: RecyclerView = rootView.findViewById<RecyclerView>(R.id.rvExplanations)!!
    val relatedTracksLayout: View = rootView.findViewById<View>(R.id.relatedTracksLayout)!!
    val recvRelatedTrack: RecyclerView = rootView.findViewById<RecyclerView>(R.id.recvRelatedTrack)!!
    val rvRelatedQuestions: RecyclerView = rootView.findViewById<RecyclerView>(R.id.rvRelatedQuestions)!!
    val btnNext: TextView = rootView.findViewById<TextView>(R.id.btnNext)!!
    /**
     * The prompt's root is found on the screen's root and handed to the wrapper; the property's
     * type is NextQuestionBinding.
     */
    val layoutNextQuestion = NextQuestionBinding(rootView.findViewById<View>(R.id.layoutNextQuestion)!!)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PundaQuestionSolutionBinding =
            PundaQuestionSolutionBinding(inflater.inflate(R.layout.punda_question_solution, null, false) as FrameLayout)
    }
}
