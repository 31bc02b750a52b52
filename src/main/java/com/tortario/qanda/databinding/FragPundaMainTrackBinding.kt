/*
 * Wraps the punda track page and looks up, on construction, its make-track button, weekly and
 * monthly toggles, the popular, recent, subject, tag and tag-track lists, two see-more buttons and
 * the current tag name. The views are independent properties, and the binding keeps no selection
 * state, so which period or tag is active lives with the caller.
 */
package com.tortario.qanda.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tortario.qanda.R

/**
 * View binding of frag_punda_main_track.xml (the punda tab's track page), written from PundaMainTrackFragment: the
 * popular tracks with their period buttons, recent tracks, trainers, popular tags with their tracks, and the buttons.
 */
class FragPundaMainTrackBinding private constructor(private val rootView: View) : ViewBinding {
    val btnTrackMaking: TextView = rootView.findViewById(R.id.btnTrackMaking)!!
    val btnWeekly: TextView = rootView.findViewById(R.id.btnWeekly)!!
    val btnMonthly: TextView = rootView.findViewById(R.id.btnMonthly)!!
    val btnPopularTrackMore: TextView = rootView.findViewById(R.id.btnPopularTrackMore)!!
    val recvPopularTrack: RecyclerView = rootView.findViewById(R.id.recvPopularTrack)!!
    val recvRecentTrack: RecyclerView = rootView.findViewById(R.id.recvRecentTrack)!!
    val btnBestTrainerMore: TextView = rootView.findViewById(R.id.btnBestTrainerMore)!!
    val recvSubject: RecyclerView = rootView.findViewById(R.id.recvSubject)!!
    val btnPopularTagMore: TextView = rootView.findViewById(R.id.btnPopularTagMore)!!
    val recvPopularTag: RecyclerView = rootView.findViewById(R.id.recvPopularTag)!!
    val tvTagName: TextView = rootView.findViewById(R.id.tvTagName)!!
    val recvTagTrack: RecyclerView = rootView.findViewById(R.id.recvTagTrack)!!

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflation and lookup happen in one call, with attachToParent handed straight to the
         * inflater; with true and a parent, the lookups search the parent's tree.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragPundaMainTrackBinding =
            FragPundaMainTrackBinding(inflater.inflate(R.layout.frag_punda_main_track, parent, attachToParent))
    }
}
