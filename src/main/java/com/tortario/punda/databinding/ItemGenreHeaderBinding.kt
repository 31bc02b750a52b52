/*
 * Holds a header row's title and header layouts, subtitle, genre number, concept button, arrow,
 * line and a yellow marker view, plus the header row item it shows. The item is stored only
 * through bind: setVariable returns false, so it cannot be set by variable id. executeBindings is
 * empty, so storing the item changes no view.
 */
package com.tortario.punda.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.tortario.punda.R

/** The data binding of item_genre_header (QLearningCurriculumBodyAdapter, a concept's header row), written from its callers: its views by id. */
class ItemGenreHeaderBinding(bindingComponent: DataBindingComponent?, root: View) : ViewDataBinding(bindingComponent, root, 0) {
    val layoutTitle: View = root.findViewById<View>(R.id.layoutTitle)!!
    val ivYellow: View = root.findViewById<View>(R.id.ivYellow)!!
    val tvSubtitle: TextView = root.findViewById<TextView>(R.id.tvSubtitle)!!
    val layoutHeader: View = root.findViewById<View>(R.id.layoutHeader)!!
    val tvGenreNumber: TextView = root.findViewById<TextView>(R.id.tvGenreNumber)!!
    val btnConcept: View = root.findViewById<View>(R.id.btnConcept)!!
    val ivArrow: ImageView = root.findViewById<ImageView>(R.id.ivArrow)!!
    val viewLine: View = root.findViewById<View>(R.id.viewLine)!!

    /** The row this header shows (its data-binding variable). */
    var header: qlearningmodel.CurriculumRow.GenreHeaderRow? = null
        /**
         * The private setter leaves bind as the only writer.
         */
        private set

    /**
     * Replaces the stored row, null included, without touching any view.
     */
    fun bind(header: qlearningmodel.CurriculumRow.GenreHeaderRow?) {
        this.header = header
    }

    init {
        setRootTag(root)
    }

    override fun invalidateAll() {}

    override fun hasPendingBindings(): Boolean = false

    override fun setVariable(variableId: Int, variable: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {}
}
