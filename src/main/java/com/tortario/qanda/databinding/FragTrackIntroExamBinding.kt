/*
 * Wraps an exam track's intro page with the same six statistic and description text views and tag
 * list as the plain intro page, plus a grade-cut list and a composition view. All nine are fetched
 * by id in declaration order as the instance is built, and an absent id stops construction with a
 * NullPointerException.
 */
package com.tortario.qanda.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tortario.punda.view.track.PundaTrackCompositionView
import com.tortario.qanda.R

/** View binding of frag_track_intro_exam.xml (an exam track's intro page, ViewExamTrackIntroFragment), written from the page. */
class FragTrackIntroExamBinding private constructor(private val rootView: View) : ViewBinding {
    val problemCountText: TextView = rootView.findViewById<TextView>(R.id.problemCountText)!!
    val solveTimeText: TextView = rootView.findViewById<TextView>(R.id.solveTimeText)!!
    val correctRateText: TextView = rootView.findViewById<TextView>(R.id.correctRateText)!!
    val userCountText: TextView = rootView.findViewById<TextView>(R.id.userCountText)!!
    val lastSolvedAtText: TextView = rootView.findViewById<TextView>(R.id.lastSolvedAtText)!!
    val descriptionText: TextView = rootView.findViewById<TextView>(R.id.descriptionText)!!
    val tagRecyclerView: RecyclerView = rootView.findViewById<RecyclerView>(R.id.tagRecyclerView)!!
    val gradeCutRecyclerView: RecyclerView = rootView.findViewById<RecyclerView>(R.id.gradeCutRecyclerView)!!
    val compositionView: PundaTrackCompositionView = rootView.findViewById<PundaTrackCompositionView>(R.id.compositionView)!!

    override fun getRoot(): View = rootView

    companion object {
        /**
         * attachToParent is handed to the inflater unchanged; when it is true and a parent is
         * given, the returned view, and so getRoot, is that parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragTrackIntroExamBinding =
            FragTrackIntroExamBinding(inflater.inflate(R.layout.frag_track_intro_exam, parent, attachToParent))
    }
}
