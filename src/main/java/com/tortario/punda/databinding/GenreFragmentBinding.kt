/*
 * Holds the genre page's tab layout, recent-genre area and text, RecyclerView, and the included
 * shimmer container. Views are found by id while the constructor runs, then the init block tags
 * the root with this binding; no variables are bound, so the binding hooks do nothing.
 */
package com.tortario.punda.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tortario.punda.R

/** The data binding of genre_fragment (QLearningCurriculumGenreFragment, a section's genre page), written from its callers: its views by id. */
class GenreFragmentBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    val tabLayout: View = root.findViewById<View>(R.id.tabLayout)!!
    val layoutRecentGenre: View = root.findViewById<View>(R.id.layoutRecentGenre)!!
    val recentGenreText: TextView = root.findViewById<TextView>(R.id.recentGenreText)!!
    /**
     * The next property wraps the found view in a ViewBinding lambda whose getRoot returns that
     * view.
     */
    val recyclerView: RecyclerView = root.findViewById<RecyclerView>(R.id.recyclerView)!!
    /** The included shimmer: its root is the ShimmerFrameLayout. */
    val shimmerContainer: ViewBinding = root.findViewById<View>(R.id.shimmerContainer)!!.let { v -> ViewBinding { v } }

    /**
     * Runs after every lookup above, so a failed lookup leaves the root untagged.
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
