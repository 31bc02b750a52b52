/*
 * A hand-written ViewDataBinding for the Q-learning study layout. At construction it finds the
 * toolbar, root layout, more icon, number list, pager, coordinator, three mode layouts and six
 * text buttons by id. It holds a view model in a plain property but evaluates no expressions, so
 * its binding hooks do nothing.
 */
package com.tortario.punda.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.tortario.punda.R
import com.tortario.punda.qlearning.study.QLearningGenreStudyViewModel

/**
 * The data binding of activity_qlearning_genre_study (QLearningGenreStudyActivity, the Q-learning study), written from
 * the screen: its views by id and its view model variable, which no expression of the layout reads.
 */
class ActivityQlearningGenreStudyBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    /**
     * Every lookup uses !!, so the layout must contain all fifteen ids or construction throws
     * NullPointerException.
     */
    val toolbar: Toolbar = root.findViewById<Toolbar>(R.id.toolbar)!!
    val rootLayout: View = root.findViewById<View>(R.id.rootLayout)!!
    val ivMore: ImageView = root.findViewById<ImageView>(R.id.ivMore)!!
    val recyclerViewNumber: RecyclerView = root.findViewById<RecyclerView>(R.id.recyclerViewNumber)!!
    val viewPager2: ViewPager2 = root.findViewById<ViewPager2>(R.id.viewPager2)!!
    val coordinatorLayout: CoordinatorLayout = root.findViewById<CoordinatorLayout>(R.id.coordinatorLayout)!!
    val layoutSingleMode: ConstraintLayout = root.findViewById<ConstraintLayout>(R.id.layoutSingleMode)!!
    val layoutMultiMode: ConstraintLayout = root.findViewById<ConstraintLayout>(R.id.layoutMultiMode)!!
    val layoutOneButtonMode: ConstraintLayout = root.findViewById<ConstraintLayout>(R.id.layoutOneButtonMode)!!
    val btnPundaStudySkip: TextView = root.findViewById<TextView>(R.id.btnPundaStudySkip)!!
    val btnPundaStudyHint: TextView = root.findViewById<TextView>(R.id.btnPundaStudyHint)!!
    val btnPundaStudySolve: TextView = root.findViewById<TextView>(R.id.btnPundaStudySolve)!!
    val btnPrevious: TextView = root.findViewById<TextView>(R.id.btnPrevious)!!
    val btnNext: TextView = root.findViewById<TextView>(R.id.btnNext)!!
    val btnNextSet: TextView = root.findViewById<TextView>(R.id.btnNextSet)!!

    /**
     * Setting viewModel only stores it; nothing is re-bound or observed. setVariable below does
     * not set it, so callers assign the property directly.
     */
    var viewModel: QLearningGenreStudyViewModel? = null

    init {
        // Tags the root with this binding so DataBindingUtil can return it for that view.
        setRootTag(root)
    }

    override fun invalidateAll() {}

    override fun hasPendingBindings(): Boolean = false

    /**
     * Returns false for every variable id, so the generic setVariable path never reaches
     * viewModel.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {}
}
