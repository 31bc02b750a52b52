/*
 * Holds the feedback dialog's views, found once when the binding is built, and wires the submit
 * button to the view model passed to setViewModel. The button's enabled state follows the view
 * model's submitEnabled only if a lifecycle owner was set on the binding before setViewModel. The
 * other binding hooks do nothing because the layout has no variables.
 */
package core.app.liveclass.databinding

import android.view.View
import android.widget.CheckedTextView
import android.widget.RatingBar
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.tortario.qanda.R
import core.app.liveclass.subject.dialog.feedback.LiveClassFeedBackViewModel

/**
 * The views of layout/dialog_live_class_feedback; bound to its view model, the submit button is enabled as the view
 * model says and sends the feedback.
 */
class LiveClassFeedbackBinding(bindingComponent: DataBindingComponent?, root: View) :
    ViewDataBinding(bindingComponent, root, 0) {
    val ratingBar: RatingBar = root.requireViewById(R.id.ratingBar)
    val tvRatingTitle: TextView = root.requireViewById(R.id.tvRatingTitle)
    val checkBox1: CheckedTextView = root.requireViewById(R.id.checkBox1)
    val checkBox2: CheckedTextView = root.requireViewById(R.id.checkBox2)
    val checkBox3: CheckedTextView = root.requireViewById(R.id.checkBox3)
    val checkBox4: CheckedTextView = root.requireViewById(R.id.checkBox4)
    val btnSubmit: TextView = root.requireViewById(R.id.btnSubmit)

    fun setViewModel(viewModel: LiveClassFeedBackViewModel?) {
        // A null view model leaves the button with no listener and its enabled state unchanged.
        viewModel ?: return
        btnSubmit.setOnClickListener { viewModel.submit() }
        // A null value counts as disabled, so the button stays off until the view model reports
        // true.
        lifecycleOwner?.let { owner -> viewModel.submitEnabled.observe(owner) { btnSubmit.isEnabled = it == true } }
    }

    override fun setVariable(variableId: Int, value: Any?) = false

    override fun executeBindings() {}

    override fun invalidateAll() {}

    override fun hasPendingBindings() = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
}
