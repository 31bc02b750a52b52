/*
 * Holds the question list screen's views, found once when the binding is built, so screen code
 * reads fields instead of repeating lookups. inflate creates the layout and bind wraps an existing
 * tree; either way the private constructor does the work.
 */
package com.tortario.qanda.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tortario.qanda.R

/** View binding of activity_track_making_question_list.xml (track making's questions, written from TrackMakingQuestionListActivity: the count, edit and select-all switches, the list and the delete button). */
class ActivityTrackMakingQuestionListBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Lookups run in declaration order as the object is constructed; a missing id makes !! throw a
     * NullPointerException before the binding is returned.
     */
    val toolbar: Toolbar = rootView.findViewById(R.id.toolbar)!!
    val countText: TextView = rootView.findViewById(R.id.countText)!!
    val editModeBtn: CheckBox = rootView.findViewById(R.id.editModeBtn)!!
    val selectAll: CheckBox = rootView.findViewById(R.id.selectAll)!!
    val questionRecyclerView: RecyclerView = rootView.findViewById(R.id.questionRecyclerView)!!
    val deleteButton: TextView = rootView.findViewById(R.id.deleteButton)!!

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflates without a parent and without attaching, so the caller places the root itself.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityTrackMakingQuestionListBinding =
            ActivityTrackMakingQuestionListBinding(inflater.inflate(R.layout.activity_track_making_question_list, null, false))

        @JvmStatic
        fun bind(view: View): ActivityTrackMakingQuestionListBinding = ActivityTrackMakingQuestionListBinding(view)
    }
}
