/*
 * Builds a view with two collapsible track lists, objective and subjective, each made of a title
 * row with an arrow above a RecyclerView. The constructor inflates the layout into this
 * LinearLayout and looks up the child views. It then gives each list its own
 * PundaTrackListAdapter, vertical layout manager and divider decoration, and starts both lists
 * collapsed. Tapping a title row toggles its list. setCompositionData fills both titles and both
 * track lists without changing which list is open.
 */
package com.tortario.punda.view.track

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.ui.DividerItemDecoration as DividerDecoration
import com.tortario.punda.entity.CompositionData
import com.tortario.qanda.R.id as Id
import com.tortario.qanda.R.layout as Layout2
import com.tortario.qanda.R.string as ResourceString

class PundaTrackCompositionView : LinearLayout {
    lateinit var root: View

    lateinit var objectiveAdapter: PundaTrackListAdapter
    lateinit var subjectiveAdapter: PundaTrackListAdapter

    lateinit var objectiveTitle: RelativeLayout
    lateinit var objectiveTitleTextView: TextView
    lateinit var objectiveRecyclerView: RecyclerView

    lateinit var arrowObjective: ImageView

    lateinit var subjectiveTitle: RelativeLayout
    lateinit var subjectiveTitleTextView: TextView
    lateinit var subjectiveRecyclerView: RecyclerView

    lateinit var arrowSubjective: ImageView

    /**
     * This is the only constructor and it needs an AttributeSet, so the view can only be created
     * through a constructor call that supplies attributes, such as layout inflation.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        // Because this view is passed as the parent, the layout is attached to it and the returned
        // view is this view itself.
        root = inflate(context, Layout2.intro_composition, this)

        // The !! makes construction fail at once if the inflated layout lacks any of these ids.
        objectiveTitle = root.findViewById<RelativeLayout>(Id.container_title_objective)!!
        objectiveTitleTextView = root.findViewById<TextView>(Id.tv_objective)!!
        objectiveRecyclerView = root.findViewById<RecyclerView>(Id.recv_objective)!!
        arrowObjective = root.findViewById<ImageView>(Id.iv_arrow_objective)!!

        subjectiveTitle = root.findViewById<RelativeLayout>(Id.container_title_subjective)!!
        subjectiveTitleTextView = root.findViewById<TextView>(Id.tv_subjective)!!
        subjectiveRecyclerView = root.findViewById<RecyclerView>(Id.recv_subjective)!!
        arrowSubjective = root.findViewById<ImageView>(Id.iv_arrow_subjective)!!

        objectiveAdapter = PundaTrackListAdapter()
        objectiveRecyclerView.layoutManager = LinearLayoutManager(context)
        objectiveRecyclerView.adapter = objectiveAdapter
        objectiveRecyclerView.addItemDecoration(DividerDecoration(context))

        subjectiveAdapter = PundaTrackListAdapter()
        subjectiveRecyclerView.layoutManager = LinearLayoutManager(context)
        subjectiveRecyclerView.adapter = subjectiveAdapter
        subjectiveRecyclerView.addItemDecoration(DividerDecoration(context))

        // The arrow's isSelected doubles as the collapsed flag, where true means the list is
        // hidden. The first tap finds it true, shows the list and sets it false; the next tap
        // hides the list and sets it true again.
        arrowObjective.isSelected = true
        objectiveRecyclerView.visibility = View.GONE
        // Nested scrolling is turned off for the inner list so that it does not take part in
        // nested scrolling with a scrolling parent.
        objectiveRecyclerView.isNestedScrollingEnabled = false
        objectiveTitle.setOnClickListener {
            if (arrowObjective.isSelected) {
                objectiveRecyclerView.visibility = View.VISIBLE
            } else {
                objectiveRecyclerView.visibility = View.GONE
            }

            arrowObjective.isSelected = !arrowObjective.isSelected
        }

        arrowSubjective.isSelected = true
        subjectiveRecyclerView.visibility = View.GONE
        subjectiveRecyclerView.isNestedScrollingEnabled = false
        subjectiveTitle.setOnClickListener {
            if (arrowSubjective.isSelected) {
                subjectiveRecyclerView.visibility = View.VISIBLE
            } else {
                subjectiveRecyclerView.visibility = View.GONE
            }

            arrowSubjective.isSelected = !arrowSubjective.isSelected
        }
    }

    /**
     * Each title is formatted from a string resource with the section title as its argument. The
     * items are replaced in both adapters, and the expanded or collapsed state of each list stays
     * as it was.
     */
    fun setCompositionData(compositionData: CompositionData) {
        subjectiveTitleTextView.text = context.getString(
            ResourceString.subjective_title,
            compositionData.subjective.title
        )
        subjectiveAdapter.setItems(compositionData.subjective.tracks)

        objectiveTitleTextView.text = context.getString(
            ResourceString.objective_title,
            compositionData.objective.title
        )
        objectiveAdapter.setItems(compositionData.objective.tracks)
    }
}
