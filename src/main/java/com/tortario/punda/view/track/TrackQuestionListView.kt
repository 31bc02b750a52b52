/*
 * A collapsible list of track questions under a clickable title, backed by QuestionListAdapter.
 * Unlike the genre list, it collapses by hiding the RecyclerView, so questions are always
 * submitted and stay loaded while hidden. A selected arrow means the list is collapsed.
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
import model.TrackQuestion
import questionlist.QuestionListAdapter
import resources.R

class TrackQuestionListView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    lateinit var root: View
    lateinit var recyclerView: RecyclerView
    lateinit var iv_arrow: ImageView
    lateinit var container_title: RelativeLayout
    lateinit var tv_title: TextView

    var adapter: QuestionListAdapter? = null

    var questions: List<TrackQuestion>? = null
        set(value) {
            field = value
            adapter?.submitList(value)
        }

    /**
     * Forwarded to the adapter, which was built with a null callback during init.
     */
    var callback: QuestionListAdapter.Callback? = null
        set(value) {
            field = value
            adapter?.setCallback(value)
        }


    init {
        initView(context)
    }

    /**
     * A selected arrow means hidden, so a click either shows the list and clears the arrow, or
     * hides the list and selects the arrow.
     */
    private fun onTitleClick(view: View) {
        if (iv_arrow.isSelected) {
            recyclerView.visibility = View.VISIBLE
        } else {
            recyclerView.visibility = View.GONE
        }
        iv_arrow.isSelected = !iv_arrow.isSelected
    }

    private fun initView(context: Context) {
        root = inflate(context, R.layout.layout_track_intro_questions, this)
        recyclerView = root.findViewById(R.id.recyclerView)
        iv_arrow = root.findViewById(R.id.iv_arrow)
        container_title = root.findViewById(R.id.container_title)
        tv_title = root.findViewById(R.id.tv_title)

        adapter = QuestionListAdapter(callback)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // questions is still null at this point; the setter delivers the real list later.
        adapter?.submitList(questions)
        // With nested scrolling off, an enclosing scrolling parent handles the scroll instead of
        // this list.
        recyclerView.isNestedScrollingEnabled = false

        iv_arrow.isSelected = false
        container_title.setOnClickListener {
            onTitleClick(it)
        }
    }
}
