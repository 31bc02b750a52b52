/*
 * Holds the view of a section title row, whose whole layout is a single TextView; inflate builds
 * it for the list.
 */
package app.core.liveclass.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.tortario.qanda.R

/** The views of layout/item_live_class_title. */
class ItemLiveClassTitleBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {
    /**
     * The layout root is the title itself, so no id lookup is needed.
     */
    val tvTitle: TextView = root as TextView

    /**
     * No variables are declared, so every id is refused.
     */
    override fun setVariable(variableId: Int, value: Any?) = false

    override fun executeBindings() {}

    override fun invalidateAll() {}

    override fun hasPendingBindings() = false

    /**
     * No observed fields, so changes are never handled.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    companion object {
        /**
         * Pass attach as false inside a RecyclerView, which adds the row itself.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ItemLiveClassTitleBinding(null, inflater.inflate(R.layout.item_live_class_title, parent, attach))
    }
}
