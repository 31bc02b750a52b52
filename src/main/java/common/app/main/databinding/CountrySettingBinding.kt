/*
 * Looks up the country setting screen's views once, when the binding is built over the inflated
 * root, and exposes them as fields. The toolbar and the header are wrapped in their own bindings.
 * The layout has no variables or observed fields, so every binding hook below does nothing.
 */
package common.app.main.databinding

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.R
import com.tortario.qanda.databinding.ToolbarTitleBinding
import core.app.qanda.databinding.EnglishInfoHeaderBinding

/** The views of layout/activity_country_setting (no variables to bind). */
class CountrySettingBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {
    val keyboardLayout: View = root
    /**
     * requireViewById throws if an id is missing, so the layout must contain every id looked up
     * here or building the binding fails.
     */
    val toolbar: ToolbarTitleBinding = ToolbarTitleBinding.bind(root.requireViewById(R.id.toolbar))
    val layoutIndex: View = root.requireViewById(R.id.layout_index)
    val firstImage: ImageView = root.requireViewById(R.id.info)
    val countryHeader: EnglishInfoHeaderBinding = EnglishInfoHeaderBinding.bind(root.requireViewById(R.id.layout_header))
    val searchInput: EditText = root.requireViewById(R.id.et)
    val countryRecycler: RecyclerView = root.requireViewById(R.id.recycler_view)
    val completeButton: TextView = root.requireViewById(R.id.next)

    /**
     * Returning false tells the caller that this binding took no variable.
     */
    override fun setVariable(variableId: Int, value: Any?) = false

    override fun executeBindings() {}

    override fun invalidateAll() {}

    override fun hasPendingBindings() = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
}
