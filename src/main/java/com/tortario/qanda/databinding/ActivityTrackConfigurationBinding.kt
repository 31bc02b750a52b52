/*
 * Looks up the track settings screen's views once and keeps them as read-only fields for the
 * screen code. An instance comes from inflate, which builds the layout, or from bind, which wraps
 * a view tree that already exists. Both go through the private constructor, which runs every
 * lookup.
 */
package com.tortario.qanda.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tortario.qanda.R

/** View binding of activity_track_configuration.xml (a new track's settings, written from TrackConfigurationActivity: picture, title, description, tags, questions and submit). */
class ActivityTrackConfigurationBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Each property is set in declaration order during construction. findViewById searches the
     * whole tree under rootView, and !! turns an absent id into a NullPointerException at that
     * point, so a finished binding never holds a missing view.
     */
    val toolbar: Toolbar = rootView.findViewById(R.id.toolbar)!!
    val ivMyPhoto: ImageView = rootView.findViewById(R.id.ivMyPhoto)!!
    val etTitle: EditText = rootView.findViewById(R.id.etTitle)!!
    val etDescription: EditText = rootView.findViewById(R.id.etDescription)!!
    val llTagList: View = rootView.findViewById(R.id.llTagList)!!
    val rvTagList: RecyclerView = rootView.findViewById(R.id.rvTagList)!!
    val llQuestionList: View = rootView.findViewById(R.id.llQuestionList)!!
    val tvQuestionCount: TextView = rootView.findViewById(R.id.tvQuestionCount)!!
    val btnSubmit: TextView = rootView.findViewById(R.id.btnSubmit)!!

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityTrackConfigurationBinding =
            ActivityTrackConfigurationBinding(inflater.inflate(R.layout.activity_track_configuration, null, false))

        @JvmStatic
        fun bind(view: View): ActivityTrackConfigurationBinding = ActivityTrackConfigurationBinding(view)
    }
}
