/*
 * Resolves the liked-question screen's category strip, its three category labels, the list and the
 * empty-state block from one root view, all during construction. inflate builds a detached tree
 * from the layout, and bind wraps an existing root. The empty block is handed to
 * LayoutPundaLikedEmptyBinding.bind as the view found under id emptyContainer.
 */
package com.tortario.qanda.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tortario.qanda.R

/** View binding of activity_punda_liked_question_list.xml (the liked questions, written from PundaLikedQuestionListActivity: three categories and the list). */
class ActivityPundaLikedQuestionListBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Each lookup searches rootView and its descendants. The !! makes a missing id throw
     * NullPointerException before the binding exists.
     */
    val likeQuestionCategory: View = rootView.findViewById(R.id.likeQuestionCategory)!!
    val firstCategory: TextView = rootView.findViewById(R.id.firstCategory)!!
    val secondCategory: TextView = rootView.findViewById(R.id.secondCategory)!!
    val thirdCategory: TextView = rootView.findViewById(R.id.thirdCategory)!!
    val recyclerView: RecyclerView = rootView.findViewById(R.id.recyclerView)!!
    /**
     * The included block's root is found first by its include id and then handed to the nested
     * binding. That binding has to be built after the lookup succeeds.
     */
    val emptyContainer: LayoutPundaLikedEmptyBinding = LayoutPundaLikedEmptyBinding.bind(rootView.findViewById(R.id.emptyContainer)!!)

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityPundaLikedQuestionListBinding =
            ActivityPundaLikedQuestionListBinding(inflater.inflate(R.layout.activity_punda_liked_question_list, null, false))

        /**
         * This wraps the given view without inflating it, and the view must contain every id above
         * or construction throws.
         */
        @JvmStatic
        fun bind(view: View): ActivityPundaLikedQuestionListBinding = ActivityPundaLikedQuestionListBinding(view)
    }
}
