package com.tortario.punda.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.tortario.punda.R

/** The view binding of frag_section_bottom_sheet (SectionConceptBottomSheetFragment, a concept's illustration), written from its callers: its views by id. */
class FragSectionBottomSheetBinding private constructor(private val rootView: View) : ViewBinding {
    val tvTitle: TextView = rootView.findViewById<TextView>(R.id.tvTitle)!!
    val btnClose: View = rootView.findViewById<View>(R.id.btnClose)!!
    val ivConcept: ImageView = rootView.findViewById<ImageView>(R.id.ivConcept)!!

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): FragSectionBottomSheetBinding = FragSectionBottomSheetBinding(view)
    }
}
