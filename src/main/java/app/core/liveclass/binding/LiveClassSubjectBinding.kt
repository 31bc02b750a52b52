/*
 * Binds the views of the subject page by hand. Views are found by id once, in the constructor, and
 * the view model is a plain property that code sets directly.
 */
package app.core.liveclass.binding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.tortario.liveClass.subject.LiveClassSubjectViewModel
import com.tortario.liveClass.subject.ScrollChildSwipeRefreshLayout
import com.tortario.qanda.R

/** The views of layout/fragment_live_class_subject; the view model it is bound to. */
class LiveClassSubjectBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {
    /**
     * The layout's root must itself be the refresh layout; any other root type throws
     * ClassCastException here.
     */
    val swipeToRefresh: ScrollChildSwipeRefreshLayout = root as ScrollChildSwipeRefreshLayout
    val rvContent: RecyclerView = root.requireViewById(R.id.rvContent)
    /**
     * Set directly by code and never through setVariable.
     */
    var viewModel: LiveClassSubjectViewModel? = null

    /**
     * No variables are declared, so every id is refused.
     */
    override fun setVariable(variableId: Int, value: Any?) = false

    /**
     * Views are set from code, so there are no generated bindings to run.
     */
    override fun executeBindings() {}

    override fun invalidateAll() {}

    override fun hasPendingBindings() = false

    /**
     * Zero observed fields were passed to the superclass, so no field change is ever handled.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
}
