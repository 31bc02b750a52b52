/*
 * Holds the views of one Q-learning question page as typed fields, found once at construction.
 * These are a sticky scroll container, a time area, the question, solving and solution views for
 * choice and written answers, a tabbed solution area with a pager, related concept lists, and an
 * ask button with an animation. Every lookup is forced non-null, so a layout missing any id throws
 * when the binding is built.
 */
package com.tortario.punda.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.tabs.TabLayout
import com.tortario.punda.R
import com.tortario.punda.view.qlearning.QLearningAnswerWriteSolutionView
import com.tortario.punda.view.qlearning.QLearningAnswerWriteSolveView
import com.tortario.punda.view.qlearning.QLearningChoiceSolutionView
import com.tortario.punda.view.qlearning.QLearningChoiceSolveView
import com.tortario.punda.view.qlearning.QLearningQuestionView
import com.tortario.qanda.baseapp.ui.StickyScrollView

/**
 * The data binding of q_learning_study_body (QLearningStudyBodyFragment, one question of the Q-learning study), written
 * from the page: its views by id. It binds no variables, so it has nothing to execute.
 */
class QLearningStudyBodyBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    val scrollView: StickyScrollView = root.findViewById<StickyScrollView>(R.id.scrollView)!!
    val time: View = root.findViewById<View>(R.id.time)!!
    val questionView: QLearningQuestionView = root.findViewById<QLearningQuestionView>(R.id.questionView)!!
    /**
     * Choice and written answers each have their own solving view and solution view, so one layout
     * holds all four.
     */
    val choiceSolveView: QLearningChoiceSolveView = root.findViewById<QLearningChoiceSolveView>(R.id.choiceSolveView)!!
    val answerWriteSolveView: QLearningAnswerWriteSolveView = root.findViewById<QLearningAnswerWriteSolveView>(R.id.answerWriteSolveView)!!
    val choiceSolutionView: QLearningChoiceSolutionView = root.findViewById<QLearningChoiceSolutionView>(R.id.choiceSolutionView)!!
    val answerSolutionView: QLearningAnswerWriteSolutionView = root.findViewById<QLearningAnswerWriteSolutionView>(R.id.answerSolutionView)!!
    val solution: View = root.findViewById<View>(R.id.solution)!!
    val content: View = root.findViewById<View>(R.id.content)!!
    val answerSolution: View = root.findViewById<View>(R.id.answerSolution)!!
    /**
     * The solution tab strip, its container and a ViewPager2 are looked up separately; nothing
     * here links the tabs to the pager.
     */
    val tabLayoutSolution: TabLayout = root.findViewById<TabLayout>(R.id.tabLayoutSolution)!!
    val solutionContainer: View = root.findViewById<View>(R.id.solutionContainer)!!
    val viewPager: ViewPager2 = root.findViewById<ViewPager2>(R.id.viewPager)!!
    /**
     * The related concept area holds two titled lists, one of videos and one of books, each a
     * RecyclerView.
     */
    val llRelatedConcept: View = root.findViewById<View>(R.id.llRelatedConcept)!!
    val tvVideoTitle: TextView = root.findViewById<TextView>(R.id.tvVideoTitle)!!
    val recvVideo: RecyclerView = root.findViewById<RecyclerView>(R.id.recvVideo)!!
    val tvBookTitle: TextView = root.findViewById<TextView>(R.id.tvBookTitle)!!
    val recvBook: RecyclerView = root.findViewById<RecyclerView>(R.id.recvBook)!!
    val askButton: View = root.findViewById<View>(R.id.askButton)!!
    /**
     * A Lottie animation view found like the rest; nothing here loads or starts an animation.
     */
    val lottieView: LottieAnimationView = root.findViewById<LottieAnimationView>(R.id.lottieView)!!

    /**
     * Tagging the root lets the data binding library find this binding from the root view.
     */
    init {
        setRootTag(root)
    }

    override fun invalidateAll() {}

    override fun hasPendingBindings(): Boolean = false

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {}
}
