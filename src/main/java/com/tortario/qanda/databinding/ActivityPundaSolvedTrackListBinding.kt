package com.tortario.qanda.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tortario.qanda.R

/**
 * View binding of activity_punda_solved_track_list.xml (the solved tracks), written from its screen: the category
 * tabs, the list and the empty view (layout_punda_solved_track_empty.xml, included as emptyContainer).
 */
class ActivityPundaSolvedTrackListBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    val trackQuestionCategory: LinearLayout = rootView.findViewById<LinearLayout>(R.id.trackQuestionCategory)!!
    val tabFirst: TextView = rootView.findViewById<TextView>(R.id.tabFirst)!!
    val tabSecond: TextView = rootView.findViewById<TextView>(R.id.tabSecond)!!
    val tabThird: TextView = rootView.findViewById<TextView>(R.id.tabThird)!!
    val tabFourth: TextView = rootView.findViewById<TextView>(R.id.tabFourth)!!
    val recvSolvedTrack: RecyclerView = rootView.findViewById<RecyclerView>(R.id.recvSolvedTrack)!!
    val emptyContainer: EmptyContainer = EmptyContainer(rootView.findViewById<View>(R.id.emptyContainer)!!)

    override fun getRoot(): LinearLayout = rootView

    /** The included empty view: its layout and the button that opens a question to solve. */
    class EmptyContainer(val emptyLayout: View) {
        val solveButton: Button = emptyLayout.findViewById<Button>(R.id.solveButton)!!
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityPundaSolvedTrackListBinding =
            ActivityPundaSolvedTrackListBinding(inflater.inflate(R.layout.activity_punda_solved_track_list, null, false) as LinearLayout)
    }
}
