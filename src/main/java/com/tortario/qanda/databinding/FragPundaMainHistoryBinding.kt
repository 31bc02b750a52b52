/*
 * Wraps the punda history page and resolves, at construction, the wrong-track list with its
 * see-all button and empty-state views, the user's track container with its list and see-all
 * button, and four text-view buttons for question and track lists. Only inflate creates instances;
 * it passes attachToParent to the inflater, so with a parent and true the lookups run on the
 * parent's tree.
 */
package com.tortario.qanda.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tortario.qanda.R

/**
 * View binding of frag_punda_main_history.xml (the punda tab's history page), written from PundaMainHistoryFragment:
 * the wrong tracks' row with its empty state, the user's own tracks and the four list buttons.
 */
class FragPundaMainHistoryBinding private constructor(private val rootView: View) : ViewBinding {
    val recvWrongTrack: RecyclerView = rootView.findViewById(R.id.recvWrongTrack)!!
    val btnWrongTrackAll: TextView = rootView.findViewById(R.id.btnWrongTrackAll)!!
    /**
     * The empty-state container and the image and two messages after it are separate properties;
     * switching between the list and the empty state is left to whoever holds this binding.
     */
    val containerWrongTrackEmpty: View = rootView.findViewById(R.id.containerWrongTrackEmpty)!!
    val emptyImg: ImageView = rootView.findViewById(R.id.emptyImg)!!
    val emptyMsgMain: TextView = rootView.findViewById(R.id.emptyMsgMain)!!
    val emptyMsgSub: TextView = rootView.findViewById(R.id.emptyMsgSub)!!
    val containerMyTrack: View = rootView.findViewById(R.id.containerMyTrack)!!
    val btnMyTrackAll: TextView = rootView.findViewById(R.id.btnMyTrackAll)!!
    val recvMyTrack: RecyclerView = rootView.findViewById(R.id.recvMyTrack)!!
    val failedQuestionsBtn: TextView = rootView.findViewById(R.id.failedQuestionsBtn)!!
    val solvedQuestionsBtn: TextView = rootView.findViewById(R.id.solvedQuestionsBtn)!!
    val solvedTracksBtn: TextView = rootView.findViewById(R.id.solvedTracksBtn)!!
    val favoriteQuestionsBtn: TextView = rootView.findViewById(R.id.favoriteQuestionsBtn)!!

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragPundaMainHistoryBinding =
            FragPundaMainHistoryBinding(inflater.inflate(R.layout.frag_punda_main_history, parent, attachToParent))
    }
}
