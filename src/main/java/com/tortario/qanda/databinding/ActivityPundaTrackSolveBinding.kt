/*
 * Collects the track-solve screen's views from a DrawerLayout root during construction. These are
 * the progress bar, header and drawer button, the question and both answer views, the like and
 * user counts, the solve button, a report view, a genre view and a nested solve drawer. The
 * toolbar is wrapped in a holder that finds its first icon inside it. The root is exposed as the
 * public property drawerLayout, which getRoot also returns, and inflate is the only factory.
 */
package com.tortario.qanda.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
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
 * View binding of activity_punda_track_solve.xml (the track solve screen), written from the screen: its views by id,
 * the toolbar's more icon.
 */
class ActivityPundaTrackSolveBinding private constructor(val drawerLayout: DrawerLayout) : ViewBinding {
    /**
     * Limits the icon_first lookup to the toolbar, so an icon with that id elsewhere in the drawer
     * is not matched.
     */
    class ToolbarIconsBinding(val root: Toolbar) {
        val iconFirst: ImageView = root.findViewById<ImageView>(R.id.icon_first)!!
    }

    /**
     * Initializers run top to bottom, and each !! throws NullPointerException at construction when
     * an id is missing.
     */
    val toolbarIcons = ToolbarIconsBinding(drawerLayout.findViewById<Toolbar>(R.id.toolbar)!!)
    val progressIndicator: ProgressBar = drawerLayout.findViewById<ProgressBar>(R.id.progressIndicator)!!
    val layoutHeader: View = drawerLayout.findViewById<View>(R.id.layoutHeader)!!
    val btnDrawer: View = drawerLayout.findViewById<View>(R.id.btnDrawer)!!
    val layoutContent: View = drawerLayout.findViewById<View>(R.id.layoutContent)!!
    val questionView: PundaQuestionView = drawerLayout.findViewById<PundaQuestionView>(R.id.questionView)!!
    val answerChoiceView: AnswerChoiceSolveView = drawerLayout.findViewById<AnswerChoiceSolveView>(R.id.answerChoiceView)!!
    val answerWriteView: AnswerWriteSolveView = drawerLayout.findViewById<AnswerWriteSolveView>(R.id.answerWriteView)!!
    val likeContainer: View = drawerLayout.findViewById<View>(R.id.likeContainer)!!
    val ivLike: ImageView = drawerLayout.findViewById<ImageView>(R.id.ivLike)!!
    val tvLikeCount: TextView = drawerLayout.findViewById<TextView>(R.id.tvLikeCount)!!
    val tvUserCount: TextView = drawerLayout.findViewById<TextView>(R.id.tvUserCount)!!
    val btnSolve: TextView = drawerLayout.findViewById<TextView>(R.id.btnSolve)!!
    val reportView: SolveReportView = drawerLayout.findViewById<SolveReportView>(R.id.reportView)!!
    val genreView: SolveGenreView = drawerLayout.findViewById<SolveGenreView>(R.id.genreView)!!
    /**
     * Each typed lookup also casts, so a view of another class under that id throws
     * ClassCastException while the binding is built.
     */
    val solveDrawer: SolveQuestionDrawerLayout = drawerLayout.findViewById<SolveQuestionDrawerLayout>(R.id.solveDrawer)!!

    override fun getRoot(): DrawerLayout = drawerLayout

    companion object {
        /**
         * ClassCastException is thrown unless the layout root is a DrawerLayout; the returned tree
         * is not attached anywhere.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityPundaTrackSolveBinding =
            ActivityPundaTrackSolveBinding(inflater.inflate(R.layout.activity_punda_track_solve, null, false) as DrawerLayout)
    }
}
