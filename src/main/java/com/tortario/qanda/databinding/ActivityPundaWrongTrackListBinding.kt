/*
 * Binds the wrong-track screen's toolbar and list from one root view at construction. inflate
 * builds a detached tree from the layout, and bind wraps a root the caller already holds.
 */
package com.tortario.qanda.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tortario.qanda.R

/** View binding of activity_punda_wrong_track_list.xml (the wrong tracks, written from PundaWrongTrackListActivity: the toolbar and the list). */
class ActivityPundaWrongTrackListBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * The root stays a plain View, so no cast can fail on it. Only these two lookups must succeed,
     * or !! throws NullPointerException.
     */
    val toolbar: Toolbar = rootView.findViewById(R.id.toolbar)!!
    val recyclerView: RecyclerView = rootView.findViewById(R.id.recyclerView)!!

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityPundaWrongTrackListBinding =
            ActivityPundaWrongTrackListBinding(inflater.inflate(R.layout.activity_punda_wrong_track_list, null, false))

        /**
         * No inflation happens here, and view must contain both ids.
         */
        @JvmStatic
        fun bind(view: View): ActivityPundaWrongTrackListBinding = ActivityPundaWrongTrackListBinding(view)
    }
}
