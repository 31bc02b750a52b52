/*
 * Binds the views of the live class pager screen by hand. The tab layout and pager are found by id
 * in the constructor, and a missing id throws there.
 */
package app.modules.liveclass.databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.viewpager2.widget.ViewPager2
import app.modules.liveclass.viewpager.LiveClassViewPagerViewModel
import com.google.android.material.tabs.TabLayout
import com.tortario.qanda.R

/** The views of layout/fragment_live_class; the view model it is bound to. */
class ViewPagerBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {
    val tabLayout: TabLayout = root.requireViewById(R.id.tabLayout)
    val viewPager: ViewPager2 = root.requireViewById(R.id.viewPager)
    /**
     * Set directly by code, since setVariable accepts nothing.
     */
    var viewpagerViewModel: LiveClassViewPagerViewModel? = null

    /**
     * No variables are declared, so every id is refused.
     */
    override fun setVariable(variableId: Int, value: Any?) = false

    /**
     * Views are set from code, so nothing needs executing.
     */
    override fun executeBindings() {}

    override fun invalidateAll() {}

    override fun hasPendingBindings() = false

    /**
     * No observed fields were registered, so nothing is handled.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
}
