/*
 * Wraps the all-failed-questions layout, resolving its category bar, two tab labels, list and a
 * nested empty-state binding as soon as an instance is built. inflate and bind both go through the
 * private constructor, whose property initialisers run the lookups in declaration order.
 */
package com.tortario.qanda.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tortario.qanda.R

/** View binding of frag_punda_failed_question_all.xml (the failed questions' all tab, written from PundaFailedQuestionAllFragment: its two categories and the list). */
class FragPundaFailedQuestionAllBinding private constructor(private val rootView: View) : ViewBinding {
    val failedQuestionAllCategory: View = rootView.findViewById(R.id.failedQuestionAllCategory)!!
    val firstTab: TextView = rootView.findViewById(R.id.firstTab)!!
    val secondTab: TextView = rootView.findViewById(R.id.secondTab)!!
    val recyclerView: RecyclerView = rootView.findViewById(R.id.recyclerView)!!
    /**
     * The view with id emptyContainer is handed to LayoutPundaListEmptyBinding.bind, and the
     * result is kept as a nested binding.
     */
    val emptyContainer: LayoutPundaListEmptyBinding = LayoutPundaListEmptyBinding.bind(rootView.findViewById(R.id.emptyContainer)!!)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * attachToParent goes straight to LayoutInflater; when it is true and a parent is given,
         * the inflater returns that parent, so the lookups and getRoot use the parent rather than
         * the layout's own root.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragPundaFailedQuestionAllBinding =
            FragPundaFailedQuestionAllBinding(inflater.inflate(R.layout.frag_punda_failed_question_all, parent, attachToParent))

        @JvmStatic
        fun bind(view: View): FragPundaFailedQuestionAllBinding = FragPundaFailedQuestionAllBinding(view)
    }
}
