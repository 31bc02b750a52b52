/*
 * Wraps a row view and exposes its title text, looked up once at construction; the private
 * constructor makes the companion's inflate the only way to get one.
 */
package com.tortario.punda.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.tortario.punda.R

/** View binding of short_track_vertical_list.xml (a wrong track's row, ShortTrackPagingAdapter), written from its holder: the title. */
class VerticalListBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * The view type is inferred from the field, and !! makes a missing id throw here.
     */
    val tvTitle: TextView = rootView.findViewById(R.id.tvTitle)!!

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VerticalListBinding =
            VerticalListBinding(inflater.inflate(R.layout.short_track_vertical_list, parent, attachToParent))
    }
}
