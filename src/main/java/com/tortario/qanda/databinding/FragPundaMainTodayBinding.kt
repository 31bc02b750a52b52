/*
 * Wraps a layout whose root is itself a RecyclerView, exposing that one view both as the root and
 * as recyclerView.
 */
package com.tortario.qanda.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tortario.qanda.R

/** View binding of frag_punda_main_today.xml (the punda tab's today page), written from PundaMainTodayFragment: the list. */
class FragPundaMainTodayBinding private constructor(private val rootView: RecyclerView) : ViewBinding {
    val recyclerView: RecyclerView = rootView

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragPundaMainTodayBinding {
            // Inflated unattached so the cast applies to the layout root; a root of another type
            // throws ClassCastException.
            val root = inflater.inflate(R.layout.frag_punda_main_today, parent, false) as RecyclerView
            // With a null parent the attach request is skipped without error.
            if (attachToParent) parent?.addView(root)
            return FragPundaMainTodayBinding(root)
        }
    }
}
