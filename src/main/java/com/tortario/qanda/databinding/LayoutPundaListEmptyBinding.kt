package com.tortario.qanda.databinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.tortario.qanda.R

/** View binding of layout_punda_list_empty.xml (a punda list's empty state, included), written from its screens: the state and its button. */
class LayoutPundaListEmptyBinding private constructor(private val rootView: View) : ViewBinding {
    val emptyLayout: View = rootView.findViewById(R.id.emptyLayout)!!
    val emptyButton: TextView = rootView.findViewById(R.id.emptyButton)!!

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): LayoutPundaListEmptyBinding = LayoutPundaListEmptyBinding(view)
    }
}
