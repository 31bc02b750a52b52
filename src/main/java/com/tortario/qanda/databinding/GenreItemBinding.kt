package com.tortario.qanda.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.tortario.qanda.R

/** View binding of genre_item.xml (a genre row of a track's intro), written from its adapter: its views by id. */
class GenreItemBinding private constructor(private val rootView: View) : ViewBinding {
    val icon: ImageView = rootView.findViewById<ImageView>(R.id.icon)!!
    val name: TextView = rootView.findViewById<TextView>(R.id.name)!!

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GenreItemBinding =
            GenreItemBinding(inflater.inflate(R.layout.genre_item, parent, attachToParent))
    }
}
