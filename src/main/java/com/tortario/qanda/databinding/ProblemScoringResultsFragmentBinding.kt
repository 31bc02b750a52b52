/*
 * Gives the scoring results page typed access to its single list. The constructor looks up
 * recyclerView at once, so a tree without that id makes construction throw NullPointerException.
 */
package com.tortario.qanda.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tortario.qanda.R

/** View binding of problem_scoring_results_fragment.xml (a track's scoring results page, TrackScoringResultsFragment), written from the page. */
class ProblemScoringResultsFragmentBinding private constructor(private val rootView: View) : ViewBinding {
    val recyclerView: RecyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerView)!!

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ProblemScoringResultsFragmentBinding =
            ProblemScoringResultsFragmentBinding(inflater.inflate(R.layout.problem_scoring_results_fragment, parent, attachToParent))
    }
}
