/*
 * Builds the note activity's view binding. It inflates a root view, looks up each required child
 * by id in a fixed order, and hands the found views to the binding constructor. The first missing
 * child stops the build with a NullPointerException naming that id's resource, so a binding is
 * never returned with a child absent. The error area is wrapped in its own LayoutErrorBinding
 * before it is passed on.
 */
package com.tortario.qanda.academy.note.ui

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import com.tortario.qanda.academy.databinding.ActivityAcademyNoteBinding
import com.tortario.qanda.baseapp.databinding.LayoutErrorBinding
import com.tortario.qanda.qnote.drawing.view.q_note.QNote
import com.tortario.qanda.qnote.drawing.view.toolbox.DrawingToolboxView
import com.tortario.qanda.qnote.drawing.view.trackheader.TrackHeaderView
import inflater.LayoutInflaters
import views.ViewLookup

class AcademyNoteActivityViewBindingInflater(
    private val activity: AppCompatActivity
) : () -> ActivityAcademyNoteBinding {
    override fun invoke(): ActivityAcademyNoteBinding {
        // The root is cast to FrameLayout only at the end, so a root of another type fails with
        // ClassCastException after every lookup has passed.
        val view = LayoutInflaters.inflate(activity, "layoutInflater", 2131558429, null, false)

        // Fails with the resource name of the first required child view that is missing.
        fun missingView(id: Int): Nothing {
            // getResourceName throws Resources.NotFoundException for an id with no resource name,
            // and that exception would surface instead of this message.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        // missingView returns Nothing, so each elvis result is non-null and typed as the cast
        // class. A found view of the wrong class throws ClassCastException at the as cast and
        // never reaches missingView.
        val layout = ViewLookup.findChildViewById(2131362339, view) as FrameLayout?
            ?: missingView(2131362339)
        val errorView = ViewLookup.findChildViewById(2131362656, view) as View?
            ?: missingView(2131362656)
        // Only this wrapper reaches the binding; the raw errorView is not passed on.
        val errorBinding = LayoutErrorBinding.bind(errorView)
        ViewLookup.findChildViewById(2131362930, view) as Group?
            ?: missingView(2131362930)
        val group = ViewLookup.findChildViewById(2131362935, view) as Group?
            ?: missingView(2131362935)
        val group1 = ViewLookup.findChildViewById(2131362936, view) as Group?
            ?: missingView(2131362936)
        val group2 = ViewLookup.findChildViewById(2131362937, view) as Group?
            ?: missingView(2131362937)
        val imageView = ViewLookup.findChildViewById(2131363165, view) as ImageView?
            ?: missingView(2131363165)
        ViewLookup.findChildViewById(2131363402, view) as TextView?
            ?: missingView(2131363402)
        val textView = ViewLookup.findChildViewById(2131363403, view) as TextView?
            ?: missingView(2131363403)
        val textView1 = ViewLookup.findChildViewById(2131363407, view) as TextView?
            ?: missingView(2131363407)
        val textView2 = ViewLookup.findChildViewById(2131363411, view) as TextView?
            ?: missingView(2131363411)
        val textView3 = ViewLookup.findChildViewById(2131363412, view) as TextView?
            ?: missingView(2131363412)
        val textView4 = ViewLookup.findChildViewById(2131363413, view) as TextView?
            ?: missingView(2131363413)
        val textView5 = ViewLookup.findChildViewById(2131363420, view) as TextView?
            ?: missingView(2131363420)
        val imageView1 = ViewLookup.findChildViewById(2131363444, view) as ImageView?
            ?: missingView(2131363444)
        ViewLookup.findChildViewById(android.R.id.progress, view) as ProgressBar?
            ?: missingView(android.R.id.progress)
        val layout1 = ViewLookup.findChildViewById(2131363759, view) as FrameLayout?
            ?: missingView(2131363759)
        val note = ViewLookup.findChildViewById(2131363778, view) as QNote?
            ?: missingView(2131363778)
        val view1 = ViewLookup.findChildViewById(2131364054, view) as View?
            ?: missingView(2131364054)
        val title = ViewLookup.findChildViewById(com.appsflyer.R.id.title, view) as TextView?
            ?: missingView(com.appsflyer.R.id.title)
        val toolbar = ViewLookup.findChildViewById(2131364283, view) as Toolbar?
            ?: missingView(2131364283)
        val toolboxView = ViewLookup.findChildViewById(2131364302, view) as DrawingToolboxView?
            ?: missingView(2131364302)
        val trackHeaderView = ViewLookup.findChildViewById(2131364327, view) as TrackHeaderView?
            ?: missingView(2131364327)

        // Arguments are positional and must follow the constructor's parameter order. Swapping two
        // views of the same type, such as the TextViews or Groups, still compiles but binds the
        // wrong views.
        return ActivityAcademyNoteBinding(
            view as FrameLayout,
            layout, errorBinding, group, group1, group2,
            imageView, textView, textView1, textView2, textView3,
            textView4, textView5, imageView1, layout1, note,
            view1, title, toolbar, toolboxView, trackHeaderView
        )
    }
}
