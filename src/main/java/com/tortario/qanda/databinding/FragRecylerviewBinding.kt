/*
 * Wraps a single-list page whose layout root is the RecyclerView, so recyclerView and getRoot
 * return the same view.
 */
package com.tortario.qanda.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tortario.qanda.R

/** View binding of frag_recylerview.xml (a page with one list), written from MyLearningRangeSettingFragment. */
class FragRecylerviewBinding private constructor(private val rootView: RecyclerView) : ViewBinding {
    val recyclerView: RecyclerView = rootView

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragRecylerviewBinding {
            // Attaching is deferred so the returned view is the layout root, which the cast
            // requires to be a RecyclerView.
            val root = inflater.inflate(R.layout.frag_recylerview, parent, false) as RecyclerView
            // A true flag with a null parent adds nothing.
            if (attachToParent) parent?.addView(root)
            return FragRecylerviewBinding(root)
        }
    }
}
