/*
 * Wraps a wrong-answer track's intro page with a smaller set of views than the other intro
 * bindings: problem count and solve time texts, a tag list named tagList rather than
 * tagRecyclerView, and the genre and question custom views.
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

/** View binding of frag_track_intro_wrong.xml (a wrong-answer track's intro page, ViewWrongTrackIntroFragment), written from the page. */
class FragTrackIntroWrongBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * The property initialisers run in this order during construction, and each !! turns an id not
     * found in the tree into a NullPointerException, so no instance is left partly bound.
     */
    val problemCountText: TextView = rootView.findViewById<TextView>(R.id.problemCountText)!!
    val solveTimeText: TextView = rootView.findViewById<TextView>(R.id.solveTimeText)!!
    val tagList: RecyclerView = rootView.findViewById<RecyclerView>(R.id.tagList)!!
    val genreListView: TrackIntroGenreListView = rootView.findViewById<TrackIntroGenreListView>(R.id.genreListView)!!
    val questionListView: QuestionListView = rootView.findViewById<QuestionListView>(R.id.questionListView)!!

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragTrackIntroWrongBinding =
            FragTrackIntroWrongBinding(inflater.inflate(R.layout.frag_track_intro_wrong, parent, attachToParent))
    }
}
