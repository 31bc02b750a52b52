/*
 * Exposes the lecture info dialog's title, description and button views, each looked up once from
 * the root when the binding is built. Every binding hook does nothing, so the views are filled by
 * hand and the view model field only holds a reference.
 */
package core.app.liveclass.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.tortario.qanda.R
import core.app.liveclass.subject.dialog.lecture.LiveClassLectureInfoViewModel

/** The views of layout/dialog_live_class_lecture_info; the view model it is bound to. */
class LiveClassLectureInfoBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {
    val tvLectureTitle: TextView = root.requireViewById(R.id.tvLectureTitle)
    val tvDescription: TextView = root.requireViewById(R.id.tvDescription)
    val btnConfirm: TextView = root.requireViewById(R.id.btnConfirm)
    var viewModel: LiveClassLectureInfoViewModel? = null

    /**
     * Returns false for every variable id, so a binding variable set this way never reaches
     * viewModel.
     */
    override fun setVariable(variableId: Int, value: Any?) = false

    override fun executeBindings() {}

    override fun invalidateAll() {}

    override fun hasPendingBindings() = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
}
