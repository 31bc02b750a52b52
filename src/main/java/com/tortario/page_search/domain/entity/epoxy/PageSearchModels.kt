package com.tortario.page_search.domain.entity.epoxy

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyModel
import com.tortario.page_search.R

/*
 * The epoxy models of the page search's result rows (PageSearchResultAdapter), written by hand on the row views
 * ResultTitleModel, ResultQuestionModel and ResultAnswerModel (the build runs no epoxy processor): each keeps the
 * values its builder calls set and hands them to the view's setters when bound.
 */

private fun <V : View> V.asRow(): V = apply {
    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}

/** A header row: its title. */
class PageSearchHeaderModel : EpoxyModel<ResultTitleModel>() {
    private var title: CharSequence? = null

    fun title(title: CharSequence?) = apply { this.title = title }

    override fun id(vararg ids: Number?): PageSearchHeaderModel = apply { super.id(*ids) }
    override fun getDefaultLayout(): Int = R.layout.result_title
    override fun buildView(parent: ViewGroup): View = ResultTitleModel(parent.context).asRow()
    override fun bind(view: ResultTitleModel) = view.setTitleText(title)
}

/** A picture row (a page picture or a similar picture): the picture and its tap. */
class PageImageModel : EpoxyModel<ResultQuestionModel>() {
    private var imageUrl: CharSequence? = null
    private var onClick: View.OnClickListener? = null

    fun imageUrl(imageUrl: CharSequence?) = apply { this.imageUrl = imageUrl }
    fun onClick(onClick: (View) -> Unit) = apply { this.onClick = View.OnClickListener(onClick) }

    override fun id(vararg ids: Number?): PageImageModel = apply { super.id(*ids) }
    override fun getDefaultLayout(): Int = R.layout.result_question
    override fun buildView(parent: ViewGroup): View = ResultQuestionModel(parent.context).asRow()
    override fun bind(view: ResultQuestionModel) {
        view.setImageUrl(imageUrl)
        view.setLayoutClickListener(onClick)
    }
}

/** A solution row: its writer (a student's is marked), its picture or text, and its tap. */
class SolutionModel : EpoxyModel<ResultAnswerModel>() {
    private var isStudent = false
    private var writer: CharSequence? = null
    private var imageUrl: CharSequence? = null
    private var text: CharSequence? = null
    private var onClick: View.OnClickListener? = null

    fun isStudent(isStudent: Boolean) = apply { this.isStudent = isStudent }
    fun writer(writer: CharSequence?) = apply { this.writer = writer }
    fun imageUrl(imageUrl: CharSequence?) = apply { this.imageUrl = imageUrl }
    fun text(text: CharSequence?) = apply { this.text = text }
    fun onClick(onClick: (View) -> Unit) = apply { this.onClick = View.OnClickListener(onClick) }

    override fun id(vararg ids: Number?): SolutionModel = apply { super.id(*ids) }
    override fun getDefaultLayout(): Int = R.layout.result_answer
    override fun buildView(parent: ViewGroup): View = ResultAnswerModel(parent.context).asRow()
    override fun bind(view: ResultAnswerModel) {
        view.setIsStudent(isStudent)
        view.setAnswerType(writer)
        view.setAnswerImageUrl(imageUrl)
        view.setAnswerMsg(text)
        view.setLayoutClickListener(onClick)
    }
}
