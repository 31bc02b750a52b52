package com.tortario.qanda.databinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.tortario.qanda.R

/** View binding of layout_punda_liked_empty.xml (a punda list's empty state, included), written from its screens: the state and its button. */
class LayoutPundaLikedEmptyBinding private constructor(private val rootView: View) : ViewBinding {
    val emptyLayout: View = rootView.findViewById(R.id.emptyLayout)!!
    val solveButton: TextView = rootView.findViewById(R.id.solveButton)!!

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): LayoutPundaLikedEmptyBinding = LayoutPundaLikedEmptyBinding(view)
    }
}
