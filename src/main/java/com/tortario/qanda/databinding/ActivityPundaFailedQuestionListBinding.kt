/*
 * Wraps the failed-question screen's root view and resolves its tab strip and pager once, while
 * the binding is built. inflate creates a detached tree from the layout, and bind wraps a view the
 * caller already holds.
 */
package com.tortario.qanda.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.tortario.qanda.R

/** View binding of activity_punda_failed_question_list.xml (the failed questions, written from PundaFailedQuestionListActivity: two tabs and their pager). */
class ActivityPundaFailedQuestionListBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Property initializers run in the constructor in declaration order. Here !! throws
     * NullPointerException at construction if an id is missing, so a wrong view fails at once in
     * bind or inflate.
     */
    val tabLayout: TabLayout = rootView.findViewById(R.id.tabLayout)!!
    val viewPager: ViewPager = rootView.findViewById(R.id.viewPager)!!

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityPundaFailedQuestionListBinding =
            ActivityPundaFailedQuestionListBinding(inflater.inflate(R.layout.activity_punda_failed_question_list, null, false))

        /**
         * Nothing checks that view came from this layout; only the id lookups in the initializers
         * catch a mismatch.
         */
        @JvmStatic
        fun bind(view: View): ActivityPundaFailedQuestionListBinding = ActivityPundaFailedQuestionListBinding(view)
    }
}
