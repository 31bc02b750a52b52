/*
 * Gives the genre list view typed access to its title container, arrow and list. inflate places
 * the layout under parent and then builds the binding on parent itself. As a result, the three
 * lookups search the parent's whole subtree and getRoot returns the parent.
 */
package com.tortario.qanda.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tortario.qanda.R

/** View binding of track_intro_genre_list.xml (a track intro's genre list, TrackIntroGenreListView), written from the view: its views by id. */
class TrackIntroGenreListBinding private constructor(private val rootView: View) : ViewBinding {
    val containerTitle: RelativeLayout = rootView.findViewById<RelativeLayout>(R.id.containerTitle)!!
    val ivArrow: ImageView = rootView.findViewById<ImageView>(R.id.ivArrow)!!
    val recyclerView: RecyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerView)!!

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup, attachToParent: Boolean): TrackIntroGenreListBinding {
            inflater.inflate(R.layout.track_intro_genre_list, parent, attachToParent)
            return TrackIntroGenreListBinding(parent)
        }
    }
}
