/*
 * Finds the trainer screen's header views and track list once, when the binding is built, and
 * keeps them as fields. inflate builds the layout and bind wraps an existing tree; both run the
 * lookups in the private constructor.
 */
package com.tortario.qanda.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tortario.qanda.R

/** View binding of activity_trainer_subject_list.xml (a trainer's tracks, written from TrackSubjectListActivity: the trainer's card and its tracks). */
class ActivityTrainerSubjectListBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Lookups run in declaration order; the first absent id makes !! throw NullPointerException,
     * so later fields are never reached.
     */
    val ivTrainerBg: ImageView = rootView.findViewById(R.id.ivTrainerBg)!!
    val ivLogo: ImageView = rootView.findViewById(R.id.ivLogo)!!
    val tvName: TextView = rootView.findViewById(R.id.tvName)!!
    val tvDescription: TextView = rootView.findViewById(R.id.tvDescription)!!
    val tvCount: TextView = rootView.findViewById(R.id.tvCount)!!
    val btnAction: TextView = rootView.findViewById(R.id.btnAction)!!
    val recyclerView: RecyclerView = rootView.findViewById(R.id.recyclerView)!!

    override fun getRoot(): View = rootView

    companion object {
        /**
         * With a null parent, LayoutInflater ignores the root element's layout_ attributes.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityTrainerSubjectListBinding =
            ActivityTrainerSubjectListBinding(inflater.inflate(R.layout.activity_trainer_subject_list, null, false))

        @JvmStatic
        fun bind(view: View): ActivityTrainerSubjectListBinding = ActivityTrainerSubjectListBinding(view)
    }
}
