/*
 * Shows a title above a wrapping row of tags. The layout is inflated into this view, tags flow
 * left to right through a FlexboxLayoutManager, and the title, tags and tagViewType setters push
 * their values into the text view or the adapter.
 */
package com.tortario.punda.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.tortario.punda.R
import com.tortario.punda.entity.PundaTag

class QuestionTagView(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {

    lateinit var root: View
    lateinit var tvTitle: TextView
    lateinit var recyclerView: RecyclerView

    private fun initView(context: Context) {
        root = View.inflate(
            context,
            R.layout.layout_question_tags,
            this,
        )

        tvTitle = root.findViewById<TextView>(R.id.tv_title)!!
        recyclerView = root.findViewById<RecyclerView>(R.id.recyclerView)!!

        // The adapter is built with the current tagViewType, which at this point is still its
        // default of Question.
        mAdapter = QuestionTagAdapter(tagViewType)
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.flexDirection = FlexDirection.ROW
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = mAdapter
    }

    var mAdapter: QuestionTagAdapter? = null

    var title: String? = null
        set(value) {
            field = value
            tvTitle.text = value
        }

    var tags: List<PundaTag>? = null
        set(value) {
            field = value
            // A null list is passed on as empty, so setting null clears the shown tags.
            mAdapter?.submitList(value.orEmpty())
        }

    var tagViewType: QuestionTagAdapter.TagType = QuestionTagAdapter.TagType.Question
        set(value) {
            field = value
            mAdapter?.tagType = field
            // Changing the type leaves the list unchanged, so every row is rebound to pick up the
            // new type.
            mAdapter?.notifyDataSetChanged()
        }

    /**
     * This block comes after the property declarations so that mAdapter's null initializer runs
     * before initView assigns the adapter, not after.
     */
    init {
        initView(context)
    }
}
