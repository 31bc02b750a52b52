/*
 * Binds the curriculum page's views: the title, the add and select buttons, the empty-state and
 * pager containers, the tab strip with its ViewPager2, and the included shimmer. Every view is
 * found once in the constructor and forced non-null, so a missing id throws there. The data
 * binding hooks observe and bind nothing.
 */
package com.tortario.punda.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.tortario.punda.R

/** The data binding of q_learning_curriculum (QLearningCurriculumFragment, the curriculum page), written from its callers: its views by id. */
class QLearningCurriculumBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    val titleView: TextView = root.findViewById<TextView>(R.id.titleView)!!
    val addButton: View = root.findViewById<View>(R.id.addButton)!!
    val layoutEmpty: View = root.findViewById<View>(R.id.layoutEmpty)!!
    val layoutViewpager: View = root.findViewById<View>(R.id.layoutViewpager)!!
    val tabLayout: TabLayout = root.findViewById<TabLayout>(R.id.tabLayout)!!
    val selectButton: View = root.findViewById<View>(R.id.selectButton)!!
    val viewPager: ViewPager2 = root.findViewById<ViewPager2>(R.id.viewPager)!!
    /** The included shimmer: its root is the ShimmerFrameLayout. */
    val shimmerStub: ViewBinding = root.findViewById<View>(R.id.shimmerStub)!!.let { v -> ViewBinding { v } }

    init {
        setRootTag(root)
    }

    override fun invalidateAll() {}

    override fun hasPendingBindings(): Boolean = false

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {}
}
