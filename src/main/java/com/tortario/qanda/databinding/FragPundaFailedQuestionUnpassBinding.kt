/*
 * Wraps the unpassed-failed-questions layout: a category bar with two category labels, a list and
 * a nested empty-state binding. Both factory functions build through the private constructor,
 * where the property initialisers look every view up by id in declaration order, and !! turns an
 * absent id into a NullPointerException during construction.
 */
package com.tortario.qanda.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tortario.qanda.R

/** View binding of frag_punda_failed_question_unpass.xml (the failed questions' unpassed tab, written from PundaFailedQuestionUnpassFragment: its two categories and the list). */
class FragPundaFailedQuestionUnpassBinding private constructor(private val rootView: View) : ViewBinding {
    val failedQuestionUnpassCategory: View = rootView.findViewById(R.id.failedQuestionUnpassCategory)!!
    val firstCategory: TextView = rootView.findViewById(R.id.firstCategory)!!
    val secondCategory: TextView = rootView.findViewById(R.id.secondCategory)!!
    val recyclerView: RecyclerView = rootView.findViewById(R.id.recyclerView)!!
    val emptyContainer: LayoutPundaListEmptyBinding = LayoutPundaListEmptyBinding.bind(rootView.findViewById(R.id.emptyContainer)!!)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragPundaFailedQuestionUnpassBinding =
            FragPundaFailedQuestionUnpassBinding(inflater.inflate(R.layout.frag_punda_failed_question_unpass, parent, attachToParent))

        /**
         * bind wraps a view that is already inflated; the same lookups run, so that view's tree
         * must contain every id above.
         */
        @JvmStatic
        fun bind(view: View): FragPundaFailedQuestionUnpassBinding = FragPundaFailedQuestionUnpassBinding(view)
    }
}
