/*
 * Resolves the solved-question screen's category strip, three tab labels, list and empty block
 * from one root during construction. inflate makes a detached tree, and bind wraps an existing
 * root view. The empty block gets its own binding from LayoutPundaListEmptyBinding.bind, passed
 * the view with id emptyContainer.
 */
package com.tortario.qanda.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tortario.qanda.R

/** View binding of activity_punda_solved_question_list.xml (the solved questions, written from PundaSolvedQuestionListActivity: three tabs and the list). */
class ActivityPundaSolvedQuestionListBinding private constructor(private val rootView: View) : ViewBinding {
    val solveQuestionCateory: View = rootView.findViewById(R.id.solveQuestionCateory)!!
    /**
     * tab1 to tab3 are found anywhere under rootView, not only inside the category strip, and a
     * missing one throws NullPointerException through !!.
     */
    val tab1: TextView = rootView.findViewById(R.id.tab1)!!
    val tab2: TextView = rootView.findViewById(R.id.tab2)!!
    val tab3: TextView = rootView.findViewById(R.id.tab3)!!
    val recyclerView: RecyclerView = rootView.findViewById(R.id.recyclerView)!!
    /**
     * The include's root must be found before the nested binding can be built, so this line
     * depends on the emptyContainer id existing in the tree.
     */
    val emptyContainer: LayoutPundaListEmptyBinding = LayoutPundaListEmptyBinding.bind(rootView.findViewById(R.id.emptyContainer)!!)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityPundaSolvedQuestionListBinding =
            ActivityPundaSolvedQuestionListBinding(inflater.inflate(R.layout.activity_punda_solved_question_list, null, false))

        /**
         * This wraps the given view without inflating, and the view has to contain every id above
         * or construction throws.
         */
        @JvmStatic
        fun bind(view: View): ActivityPundaSolvedQuestionListBinding = ActivityPundaSolvedQuestionListBinding(view)
    }
}
