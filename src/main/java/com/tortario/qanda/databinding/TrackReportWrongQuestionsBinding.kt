package com.tortario.qanda.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.tortario.qanda.R

/** View binding of track_report_wrong_questions.xml (TrackReportWrongQuestionsView), written from the view: its list. */
class TrackReportWrongQuestionsBinding private constructor(private val rootView: View) : ViewBinding {
    val recyclerView: RecyclerView = rootView.findViewById<RecyclerView>(R.id.recyclerView)!!

    override fun getRoot(): View = rootView

    companion object {
        /** Merged into [parent] (the view itself) when [attachToParent]; the root is then the parent. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TrackReportWrongQuestionsBinding =
            TrackReportWrongQuestionsBinding(inflater.inflate(R.layout.track_report_wrong_questions, parent, attachToParent))
    }
}
