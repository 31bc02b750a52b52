/*
 * Finds the tag picking screen's four views once, at construction, and exposes them as fields.
 * inflate builds the layout without a parent; bind wraps a tree the caller already has.
 */
package com.tortario.qanda.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tortario.qanda.R

/** View binding of activity_track_tag_add.xml (track making's tags, written from TrackTagAddActivity: the tag chips, the question count and the confirm button). */
class ActivityTrackTagAddBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Set in declaration order in the constructor; !! throws NullPointerException at once if any
     * id is missing from the tree.
     */
    val toolbar: Toolbar = rootView.findViewById(R.id.toolbar)!!
    val tagRecyclerView: RecyclerView = rootView.findViewById(R.id.tagRecyclerView)!!
    val questionCount: TextView = rootView.findViewById(R.id.questionCount)!!
    val confirmButton: TextView = rootView.findViewById(R.id.confirmButton)!!

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityTrackTagAddBinding =
            ActivityTrackTagAddBinding(inflater.inflate(R.layout.activity_track_tag_add, null, false))

        /**
         * Runs the same lookups on a caller-supplied view, so that view must be the layout's root
         * or an ancestor of all four ids.
         */
        @JvmStatic
        fun bind(view: View): ActivityTrackTagAddBinding = ActivityTrackTagAddBinding(view)
    }
}
