/*
 * Holds the views of one lecture row. inflate builds the row, and the constructor looks up each
 * view by id. A missing id makes requireViewById throw IllegalArgumentException at construction.
 */
package app.core.liveclass.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.tortario.qanda.R

/** The views of layout/item_live_class_content. */
class ItemLiveClassContentBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {
    val tvLectureTitle: TextView = root.requireViewById(R.id.tvLectureTitle)
    val tvTeacher: TextView = root.requireViewById(R.id.tvTeacher)
    /**
     * A TextView, so its label can switch between subscribe and unsubscribe.
     */
    val btnSubscribe: TextView = root.requireViewById(R.id.btnSubscribe)
    val btnShare: View = root.requireViewById(R.id.btnShare)

    /**
     * No variables are declared, so every id is refused.
     */
    override fun setVariable(variableId: Int, value: Any?) = false

    /**
     * Views are filled by the view holder, so there is nothing to execute.
     */
    override fun executeBindings() {}

    override fun invalidateAll() {}

    override fun hasPendingBindings() = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false

    companion object {
        /**
         * RecyclerView adapters pass attach as false, because RecyclerView adds the row view
         * itself; parent still supplies the layout params.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            ItemLiveClassContentBinding(null, inflater.inflate(R.layout.item_live_class_content, parent, attach))
    }
}
