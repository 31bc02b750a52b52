/*
 * Binds a curriculum body page's tab strip and its ViewPager2. Both are found once and forced
 * non-null, so a missing id throws at construction. As a data binding it watches no fields and
 * binds no variables.
 */
package com.tortario.punda.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.tortario.punda.R

/** The data binding of q_learning_curriculum_body (QLearningCurriculumBodyFragment, a curriculum's section pages), written from its callers: its views by id. */
class QLearningCurriculumBodyBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    val tabLayout: TabLayout = root.findViewById<TabLayout>(R.id.tabLayout)!!
    val viewPager: ViewPager2 = root.findViewById<ViewPager2>(R.id.viewPager)!!

    /**
     * The root tag lets the data binding library return this instance when asked for the root's
     * binding.
     */
    init {
        setRootTag(root)
    }

    override fun invalidateAll() {}

    override fun hasPendingBindings(): Boolean = false

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {}
}
