/*
 * Builds the ActivityQnoteBinding by hand. It inflates the note layout with no parent, looks up
 * each view the binding holds by its ID, and passes them to the binding constructor in the
 * constructor's declared order. A missing view fails at once with a NullPointerException that
 * names the resource, instead of leaving a null field to fail later. The error section is wrapped
 * in its own LayoutErrorBinding. Each invocation inflates a fresh view tree, and nothing is
 * cached.
 */
package com.tortario.qanda.schoolexam.drawing.ui

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding
import com.tortario.qanda.schoolexam.R
import com.tortario.qanda.schoolexam.databinding.ActivityQnoteBinding
import com.tortario.qanda.schoolexam.drawing.view.q_note.QNote
import com.tortario.qanda.schoolexam.drawing.view.toolbox.DrawingToolboxView
import com.tortario.qanda.schoolexam.drawing.view.trackheader.TrackHeaderView

class QNoteBindingFactory(
    private val activity: AppCompatActivity,
) : () -> ActivityQnoteBinding {
    override fun invoke(): ActivityQnoteBinding {
        // Inflating with a null parent and attachToRoot set to false leaves the tree detached; the
        // caller must set the root as the content view.
        val root = activity.layoutInflater.inflate(R.layout.activity_qnote, null, false)

        // Every lookup searches the whole tree from the root, so IDs must be unique in the layout,
        // or the first match in traversal order is returned.
        val qNote = root.findViewById<QNote>(R.id.qnote)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.qnote)}")
        val commandLayout = root.findViewById<ConstraintLayout>(R.id.command_layout)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.command_layout)}")
        // error_layout is fetched as a plain View because it is only handed to the nested binding
        // below.
        val errorLayout = root.findViewById<View>(R.id.error_layout)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.error_layout)}")
        // Binding the included error layout through LayoutErrorBinding exposes its children as a
        // nested binding, not as a bare View.
        val errorBinding = LayoutErrorBinding.bind(errorLayout)
        // A ConstraintLayout Group sets visibility on all the views it references, so these four
        // Groups let whole sections be shown or hidden together.
        val gradeOptionGroup = root.findViewById<Group>(R.id.grade_option_group)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.grade_option_group)}")
        val submitGroup = root.findViewById<Group>(R.id.submit_group)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.submit_group)}")
        val submittedGroup = root.findViewById<Group>(R.id.submitted_group)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.submitted_group)}")
        val waitingGroup = root.findViewById<Group>(R.id.waiting_group)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.waiting_group)}")
        val submitButtonTemp = root.findViewById<TextView>(R.id.submit_button_temp)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.submit_button_temp)}")
        val canvasTitle = root.findViewById<TextView>(R.id.canvas_title)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.canvas_title)}")
        val currentStatusTemp = root.findViewById<TextView>(R.id.current_status_temp)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.current_status_temp)}")
        val headerText = root.findViewById<TextView>(R.id.header_text)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.header_text)}")
        val subHeaderText = root.findViewById<TextView>(R.id.sub_header_text)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.sub_header_text)}")
        val statusText = root.findViewById<TextView>(R.id.status_text)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.status_text)}")
        val currentStatus = root.findViewById<ImageView>(R.id.current_status)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.current_status)}")
        val submitButton = root.findViewById<TextView>(R.id.submit_button)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.submit_button)}")
        val descriptionButton = root.findViewById<ImageView>(R.id.description_button)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.description_button)}")
        // The progress bar uses the framework ID android.R.id.progress, not an app ID, so the
        // layout must declare it as @android:id/progress.
        val progress = root.findViewById<ProgressBar>(android.R.id.progress)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(android.R.id.progress)}")
        val progressContainer =
            root.findViewById<ConstraintLayout>(R.id.progress_container)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.progress_container)}")
        val title = root.findViewById<TextView>(R.id.title)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.title)}")
        val toolbar = root.findViewById<Toolbar>(R.id.toolbar)
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.toolbar)}")
        // The custom toolbox and track header views are looked up by their concrete types, so the
        // XML must declare exactly these classes for these IDs.
        val toolboxView = root.findViewById<DrawingToolboxView>(R.id.toolbox_view)
            ?: throw NullPointerException(
                "Missing required view with ID: ${root.resources.getResourceName(R.id.toolbox_view)}"
            )
        val trackHeaderView = root.findViewById<TrackHeaderView>(R.id.track_header_view)
            ?: throw NullPointerException(
                "Missing required view with ID: ${root.resources.getResourceName(R.id.track_header_view)}"
            )

        // Root is cast to ConstraintLayout, so the layout's top element must be one, or the cast
        // throws ClassCastException. The arguments are positional and must match the constructor's
        // parameter order. Swapping two of the same type, such as two TextViews, would still
        // compile but would bind the wrong views.
        return ActivityQnoteBinding(
            root as ConstraintLayout,
            qNote,
            commandLayout,
            errorBinding,
            gradeOptionGroup,
            submitGroup,
            submittedGroup,
            waitingGroup,
            submitButtonTemp,
            canvasTitle,
            currentStatusTemp,
            headerText,
            subHeaderText,
            statusText,
            currentStatus,
            submitButton,
            descriptionButton,
            progress,
            progressContainer,
            title,
            toolbar,
            toolboxView,
            trackHeaderView,
        )
    }
}
