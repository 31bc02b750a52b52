package com.tortario.punda.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.tortario.punda.R

/** View binding of item_title.xml (the genre name row), written from its callers: its views by id. */
class ItemTitleBinding private constructor(private val rootView: View) : ViewBinding {
    val title: TextView = rootView.findViewById<TextView>(R.id.title)!!

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemTitleBinding =
            ItemTitleBinding(inflater.inflate(R.layout.item_title, parent, attachToParent))
    }
}
