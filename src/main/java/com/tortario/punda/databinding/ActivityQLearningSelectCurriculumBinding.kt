/*
 * A hand-written ViewDataBinding for the curriculum choice layout. It finds the toolbar, two
 * recycler views and the submit button by id at construction and binds nothing, so every
 * data-binding hook is a no-op.
 */
package com.tortario.punda.databinding

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.R

/** The data binding of activity_qlearning_select_curriculum (QLearningSelectCurriculumActivity, the curriculum choice), written from its callers: its views by id. */
class ActivityQLearningSelectCurriculumBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    /**
     * Each lookup is forced with !!, so constructing the binding on a root that lacks any of these
     * ids throws NullPointerException.
     */
    val toolbar: Toolbar = root.findViewById<Toolbar>(R.id.toolbar)!!
    val middleRecyclerView: RecyclerView = root.findViewById<RecyclerView>(R.id.middleRecyclerView)!!
    val highRecyclerView: RecyclerView = root.findViewById<RecyclerView>(R.id.highRecyclerView)!!
    val submitButton: View = root.findViewById<View>(R.id.submitButton)!!

    init {
        // Tags the root with this binding so DataBindingUtil can return it for that view later.
        setRootTag(root)
    }

    /**
     * With no expressions in this binding, invalidation, pending bindings and field changes have
     * nothing to do, and setVariable returns false for every id.
     */
    override fun invalidateAll() {}

    override fun hasPendingBindings(): Boolean = false

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {}
}
