/*
 * Finds the solution screen's views under a DrawerLayout root when the binding is built and
 * exposes them as fields, with the toolbar's title and more icon grouped in a nested holder. The
 * only way in is inflate, which builds the layout and casts its root. The constructor then runs
 * every lookup in declaration order, starting with the toolbar holder. Screen code reads the
 * fields and gets the drawer itself from drawerLayout or getRoot.
 */
package com.tortario.qanda.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tortario.punda.view.AnswerChoiceSolutionView
import com.tortario.punda.view.AnswerWriteSolutionView
import com.tortario.punda.view.PundaQuestionView
import com.tortario.punda.view.QuestionTagView
import com.tortario.punda.view.SolutionQuestionDrawerLayout
import com.tortario.qanda.R

/**
 * View binding of activity_track_solution.xml (a track's solution screen, PundaTrackSolutionActivity), written from the
 * screen: its views by id and the toolbar's title and more icon.
 */
class ActivityTrackSolutionBinding private constructor(val drawerLayout: DrawerLayout) : ViewBinding {
    /**
     * Searches only under the given toolbar, so tv_title and iv_more must sit inside the toolbar
     * element; a view with the same id elsewhere is not found. A missing one throws
     * NullPointerException from !!.
     */
    class ToolbarIconsBinding(val root: Toolbar) {
        val tvTitle: TextView = root.findViewById<TextView>(R.id.tv_title)!!
        val ivMore: ImageView = root.findViewById<ImageView>(R.id.iv_more)!!
    }

    /**
     * Built first, so a missing toolbar or toolbar child fails before any other lookup runs.
     */
    val toolbarIcons = ToolbarIconsBinding(drawerLayout.findViewById<Toolbar>(R.id.toolbar)!!)
    val backButton: View = drawerLayout.findViewById<View>(R.id.backButton)!!
    val scrollView: NestedScrollView = drawerLayout.findViewById<NestedScrollView>(R.id.scrollView)!!
    val questionView: PundaQuestionView = drawerLayout.findViewById<PundaQuestionView>(R.id.questionView)!!
    val tagView: QuestionTagView = drawerLayout.findViewById<QuestionTagView>(R.id.tagView)!!
    val answerChoiceSolutionView: AnswerChoiceSolutionView =
        drawerLayout.findViewById<AnswerChoiceSolutionView>(R.id.answerChoiceSolutionView)!!
    val writeSolutionView: AnswerWriteSolutionView = drawerLayout.findViewById<AnswerWriteSolutionView>(R.id.writeSolutionView)!!
    val likeContainer: View = drawerLayout.findViewById<View>(R.id.likeContainer)!!
    val likeButton: ImageView = drawerLayout.findViewById<ImageView>(R.id.likeButton)!!
    val likeCountView: TextView = drawerLayout.findViewById<TextView>(R.id.likeCountView)!!
    val solveCountView: TextView = drawerLayout.findViewById<TextView>(R.id.solveCountView)!!
    val askQuestionButton: View = drawerLayout.findViewById<View>(R.id.askQuestionButton)!!
    val retryButton: TextView = drawerLayout.findViewById<TextView>(R.id.retryButton)!!
    val mySolveTimeView: TextView = drawerLayout.findViewById<TextView>(R.id.mySolveTimeView)!!
    val gradeAverageTitleView: TextView = drawerLayout.findViewById<TextView>(R.id.gradeAverageTitleView)!!
    val gradeAverageSolveTimeView: TextView = drawerLayout.findViewById<TextView>(R.id.gradeAverageSolveTimeView)!!
    val userSolutionContainer: View = drawerLayout.findViewById<View>(R.id.userSolutionContainer)!!
    val emptySolution: View = drawerLayout.findViewById<View>(R.id.emptySolution)!!
    val uploadSolutionButton: View = drawerLayout.findViewById<View>(R.id.uploadSolutionButton)!!
    val ivMySolution: ImageView = drawerLayout.findViewById<ImageView>(R.id.ivMySolution)!!
    val explanationList: RecyclerView = drawerLayout.findViewById<RecyclerView>(R.id.explanationList)!!
    val relatedTrackContainer: View = drawerLayout.findViewById<View>(R.id.relatedTrackContainer)!!
    val recvRelatedTrack: RecyclerView = drawerLayout.findViewById<RecyclerView>(R.id.recvRelatedTrack)!!
    val relatedQuestionList: RecyclerView = drawerLayout.findViewById<RecyclerView>(R.id.relatedQuestionList)!!
    /**
     * Looked up by id under drawerLayout and typed SolutionQuestionDrawerLayout; if the view with
     * this id has another class, the assignment throws ClassCastException during construction.
     */
    val solutionDrawer: SolutionQuestionDrawerLayout = drawerLayout.findViewById<SolutionQuestionDrawerLayout>(R.id.solutionDrawer)!!

    /**
     * Overrides with the narrower DrawerLayout type, so callers can open or close drawers without
     * a cast.
     */
    override fun getRoot(): DrawerLayout = drawerLayout

    companion object {
        /**
         * Inflates with no parent and no attach. The as cast throws ClassCastException if the
         * layout's root element is not a DrawerLayout, so the layout and this class must change
         * together.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityTrackSolutionBinding =
            ActivityTrackSolutionBinding(inflater.inflate(R.layout.activity_track_solution, null, false) as DrawerLayout)
    }
}
