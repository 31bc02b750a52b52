/*
 * Wraps a layout whose root element is the RecyclerView itself, so the binding holds that single
 * view. inflate creates it detached for the caller to attach.
 */
package com.tortario.qanda.databinding

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tortario.qanda.R

/** View binding of activity_punda_track_list_of_today.xml (a today section's tracks), written from its screen: the list. */
class ActivityPundaTrackListOfTodayBinding private constructor(private val rootView: RecyclerView) : ViewBinding {
    /**
     * This is an alias of the root rather than a lookup, so it cannot be missing.
     */
    val recyclerView: RecyclerView = rootView

    override fun getRoot(): RecyclerView = rootView

    companion object {
        /**
         * ClassCastException is thrown if the inflated root is not a RecyclerView.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityPundaTrackListOfTodayBinding =
            ActivityPundaTrackListOfTodayBinding(inflater.inflate(R.layout.activity_punda_track_list_of_today, null, false) as RecyclerView)
    }
}
