package com.tortario.punda.databinding

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.tortario.punda.R

/**
 * The data binding of activity_quiz_history (the user's past quizzes), written from the screen: its views by id. It binds no
 * variables, so it has nothing to execute.
 */
class ActivityQuizHistoryBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    val toolbar: Toolbar = root.findViewById<Toolbar>(R.id.toolbar)!!
    val recv: RecyclerView = root.findViewById<RecyclerView>(R.id.recv)!!
    val emptyLayout: View = root.findViewById<View>(R.id.emptyLayout)!!

    init {
        setRootTag(root)
    }

    override fun invalidateAll() {}

    override fun hasPendingBindings(): Boolean = false

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {}
}
