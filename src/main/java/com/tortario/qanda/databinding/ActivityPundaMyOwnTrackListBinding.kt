/*
 * Wraps a layout whose root is itself the RecyclerView, so the binding is just that one view.
 * inflate creates it detached, and the caller attaches getRoot().
 */
package com.tortario.qanda.databinding

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tortario.qanda.R

/** View binding of activity_punda_my_own_track_list.xml (the user's own tracks), written from its screen: the list. */
class ActivityPundaMyOwnTrackListBinding private constructor(private val rootView: RecyclerView) : ViewBinding {
    /**
     * This is the same object as getRoot(), so no lookup is made.
     */
    val recyclerView: RecyclerView = rootView

    override fun getRoot(): RecyclerView = rootView

    companion object {
        /**
         * The cast throws ClassCastException if the layout's root is not a RecyclerView.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityPundaMyOwnTrackListBinding =
            ActivityPundaMyOwnTrackListBinding(inflater.inflate(R.layout.activity_punda_my_own_track_list, null, false) as RecyclerView)
    }
}
