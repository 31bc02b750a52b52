/*
 * Resolves every view the question-solve screen uses from a FrameLayout root in one pass during
 * construction. Two nested holders limit lookups to a sub-tree: one finds the toolbar's first
 * icon, and the other finds the correct-answer animation inside its container. inflate is the only
 * factory and returns a detached tree. All properties are ready once it returns, and a missing id
 * throws inside it.
 */
package com.tortario.qanda.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.tortario.punda.view.AnswerChoiceSolveView
import com.tortario.punda.view.AnswerWriteSolveView
import com.tortario.punda.view.PundaQuestionView
import com.tortario.qanda.R

/**
 * View binding of activity_punda_question_solve.xml (the punda question solve screen), written from the screen: its
 * views by id, the toolbar's more icon and the result animation's container.
 */
class ActivityPundaQuestionSolveBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    /**
     * Searches for icon_first only under the toolbar, so a view with that id elsewhere in the
     * screen cannot be matched.
     */
    class ToolbarBinding(val root: Toolbar) {
        val iconFirst: ImageView = root.findViewById<ImageView>(R.id.icon_first)!!
    }

    /**
     * Takes the container view, not the animation, and finds lottieCorrect beneath it; the
     * container stays reachable through root.
     */
    class LottieCorrectBinding(val root: View) {
        val lottieCorrect: LottieAnimationView = root.findViewById<LottieAnimationView>(R.id.lottieCorrect)!!
    }

    val toolbar = ToolbarBinding(rootView.findViewById<Toolbar>(R.id.toolbar)!!)
    /**
     * Each plain lookup searches the whole FrameLayout tree depth-first and keeps the first view
     * carrying that id. The !! turns a missing id into a NullPointerException at construction.
     */
    val questionScrollView: NestedScrollView = rootView.findViewById<NestedScrollView>(R.id.questionScrollView)!!
    val questionView: PundaQuestionView = rootView.findViewById<PundaQuestionView>(R.id.questionView)!!
    val answerContainer: View = rootView.findViewById<View>(R.id.answerContainer)!!
    val answerChoiceView: AnswerChoiceSolveView = rootView.findViewById<AnswerChoiceSolveView>(R.id.answerChoiceView)!!
    val answerWriteView: AnswerWriteSolveView = rootView.findViewById<AnswerWriteSolveView>(R.id.answerWriteView)!!
    val btnLike: View = rootView.findViewById<View>(R.id.btnLike)!!
    val ivLike: ImageView = rootView.findViewById<ImageView>(R.id.ivLike)!!
    val tvLikeCount: TextView = rootView.findViewById<TextView>(R.id.tvLikeCount)!!
    val tvSolveCount: TextView = rootView.findViewById<TextView>(R.id.tvSolveCount)!!
    val btnSolve: TextView = rootView.findViewById<TextView>(R.id.btnSolve)!!
    val containerNoContent: View = rootView.findViewById<View>(R.id.containerNoContent)!!
    val btnLearningCourse: View = rootView.findViewById<View>(R.id.btnLearningCourse)!!
    val containerLottieCorrect = LottieCorrectBinding(rootView.findViewById<View>(R.id.containerLottieCorrect)!!)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * ClassCastException is thrown unless the layout root is a FrameLayout. With no parent
         * given, the root's layout attributes produce no LayoutParams here.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityPundaQuestionSolveBinding =
            ActivityPundaQuestionSolveBinding(inflater.inflate(R.layout.activity_punda_question_solve, null, false) as FrameLayout)
    }
}
