/*
 * Gives the exam track solve screen typed access to its views, with a DrawerLayout as the root.
 * Twenty properties are each resolved once, during construction, in declaration order, by
 * findViewById on that root followed by !!. The first id that has no view therefore throws
 * NullPointerException and no instance is created. The only way to get an instance is the
 * companion inflate; there is no bind.
 */
package com.tortario.qanda.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewbinding.ViewBinding
import com.tortario.punda.view.AnswerChoiceSolveView
import com.tortario.punda.view.AnswerWriteSolveView
import com.tortario.punda.view.PundaQuestionView
import com.tortario.punda.view.track.SolveGenreView
import com.tortario.punda.view.track.SolveQuestionDrawerLayout
import com.tortario.punda.view.track.SolveReportView
import com.tortario.qanda.R

/**
 * View binding of activity_exam_track_solve.xml (the exam track solve screen), written from the screen: its views by id.
 */
class ActivityExamTrackSolveBinding private constructor(val drawerLayout: DrawerLayout) : ViewBinding {
    /**
     * The type argument fixes the return type. A view with this id of another class fails with
     * ClassCastException during construction.
     */
    val headerView: View = drawerLayout.findViewById<View>(R.id.headerView)!!
    val headerTitle: TextView = drawerLayout.findViewById<TextView>(R.id.headerTitle)!!
    val headerSubtitle: TextView = drawerLayout.findViewById<TextView>(R.id.headerSubtitle)!!
    val examModeButton: View = drawerLayout.findViewById<View>(R.id.examModeButton)!!
    val finishButton: View = drawerLayout.findViewById<View>(R.id.finishButton)!!
    val timerView: TextView = drawerLayout.findViewById<TextView>(R.id.timerView)!!
    /**
     * progressBar and progressIndicator are both ProgressBar but come from different ids,
     * progressBar and progressIndicator.
     */
    val progressBar: ProgressBar = drawerLayout.findViewById<ProgressBar>(R.id.progressBar)!!
    val progressIndicator: ProgressBar = drawerLayout.findViewById<ProgressBar>(R.id.progressIndicator)!!
    val openDrawerButton: View = drawerLayout.findViewById<View>(R.id.openDrawerButton)!!
    val questionView: PundaQuestionView = drawerLayout.findViewById<PundaQuestionView>(R.id.questionView)!!
    val answerChoiceView: AnswerChoiceSolveView = drawerLayout.findViewById<AnswerChoiceSolveView>(R.id.answerChoiceView)!!
    val answerWriteView: AnswerWriteSolveView = drawerLayout.findViewById<AnswerWriteSolveView>(R.id.answerWriteView)!!
    val likeButton: View = drawerLayout.findViewById<View>(R.id.likeButton)!!
    val likeCountView: TextView = drawerLayout.findViewById<TextView>(R.id.likeCountView)!!
    val userCountView: TextView = drawerLayout.findViewById<TextView>(R.id.userCountView)!!
    val submitButton: View = drawerLayout.findViewById<View>(R.id.submitButton)!!
    val btnSolve: TextView = drawerLayout.findViewById<TextView>(R.id.btnSolve)!!
    val reportView: SolveReportView = drawerLayout.findViewById<SolveReportView>(R.id.reportView)!!
    val genreView: SolveGenreView = drawerLayout.findViewById<SolveGenreView>(R.id.genreView)!!
    /**
     * The property name differs from its id: questionDrawer is the SolveQuestionDrawerLayout with
     * id solveDrawer, found inside the root DrawerLayout.
     */
    val questionDrawer: SolveQuestionDrawerLayout = drawerLayout.findViewById<SolveQuestionDrawerLayout>(R.id.solveDrawer)!!

    /**
     * Returns the same object the public drawerLayout property exposes.
     */
    override fun getRoot(): DrawerLayout = drawerLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityExamTrackSolveBinding =
            ActivityExamTrackSolveBinding(inflater.inflate(R.layout.activity_exam_track_solve, null, false) as DrawerLayout)
    }
}
