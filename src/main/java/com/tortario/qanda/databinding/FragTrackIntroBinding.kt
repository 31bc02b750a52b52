/*
 * Wraps a track's intro page: text views for problem count, solve time, correct rate, user count,
 * last-solved time and description, a tag list, and two custom views for genres and questions.
 * Every lookup runs in a property initialiser with an explicit type argument and !!, so an id
 * missing from the tree fails construction with a NullPointerException.
 */
package com.tortario.qanda.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tortario.punda.view.track.QuestionListView
import com.tortario.punda.view.track.TrackIntroGenreListView
import com.tortario.qanda.R

/** View binding of frag_track_intro.xml (a track's intro page, ViewTrackIntroFragment), written from the page: its views by id. */
class FragTrackIntroBinding private constructor(private val rootView: View) : ViewBinding {
    val problemCountText: TextView = rootView.findViewById<TextView>(R.id.problemCountText)!!
    val solveTimeText: TextView = rootView.findViewById<TextView>(R.id.solveTimeText)!!
    val correctRateText: TextView = rootView.findViewById<TextView>(R.id.correctRateText)!!
    val userCountText: TextView = rootView.findViewById<TextView>(R.id.userCountText)!!
    val lastSolvedAtText: TextView = rootView.findViewById<TextView>(R.id.lastSolvedAtText)!!
    val descriptionText: TextView = rootView.findViewById<TextView>(R.id.descriptionText)!!
    val tagRecyclerView: RecyclerView = rootView.findViewById<RecyclerView>(R.id.tagRecyclerView)!!
    /**
     * The genre and question views come from com.tortario.punda.view.track, so the layout must use
     * those classes at these ids.
     */
    val genreListView: TrackIntroGenreListView = rootView.findViewById<TrackIntroGenreListView>(R.id.genreListView)!!
    val questionListView: QuestionListView = rootView.findViewById<QuestionListView>(R.id.questionListView)!!

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragTrackIntroBinding =
            FragTrackIntroBinding(inflater.inflate(R.layout.frag_track_intro, parent, attachToParent))
    }
}
