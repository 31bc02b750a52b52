/*
 * Renders a mixed text-search list in one RecyclerView: result rows, section titles and an
 * empty-state message, with the layout picked from each item's recyclerType. Callers submit the
 * whole list and set query. Rows of type 3 and 4 then color and bold every match of query in their
 * name. Taps on a row, a delete icon or the delete-all button are throttled to one per two seconds
 * and forwarded to the constructor callbacks.
 */
package com.tortario.qanda.textsearch.result.ui

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.databinding.ItemTextSearchResultBinding
import com.tortario.qanda.databinding.ItemTextSearchResultEmptyBinding
import com.tortario.qanda.databinding.ItemTextSearchResultTitleBinding
import com.tortario.qanda.domain.common.model.BaseRecyclerItem
import com.tortario.qanda.domain.contentplatform.model.TextSearchResult
import com.tortario.qanda.domain.contentplatform.model.TextSearchResultEmpty
import com.tortario.qanda.domain.contentplatform.model.TextSearchResultTitle

/**
 * deleteAll is called from a type-6 title's button, delete from a row's delete icon and click from
 * a tapped row.
 */
class TextSearchResultAdapter(
    private val deleteAll: () -> Unit,
    private val delete: (TextSearchResult) -> Unit,
    private val click: (TextSearchResult) -> Unit,
) : ListAdapter<BaseRecyclerItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<BaseRecyclerItem>() {
        /**
         * Identity falls back to equals, so an edited item is never matched to its old entry and
         * is animated as a removal plus an insertion.
         */
        override fun areItemsTheSame(
            oldItem: BaseRecyclerItem,
            newItem: BaseRecyclerItem
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: BaseRecyclerItem,
            newItem: BaseRecyclerItem
        ): Boolean {
            return oldItem == newItem
        }

    }
) {
    // Read only while binding, so a new value affects only rows bound afterwards; null turns
    // highlighting off.
    var query: String? = null

    // The item's own recyclerType is the view type, which onCreateViewHolder maps to a layout.
    override fun getItemViewType(position: Int): Int {
        val item = this.currentList[position]
        return item.recyclerType
    }

    // View types 1-4 are result rows, 5-6 section titles and 7 the empty state.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1, 2, 3, 4 -> {
                TextSearchResultHolder(
                    ItemTextSearchResultBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            5, 6 -> TextSearchResultTitleHolder(
                ItemTextSearchResultTitleBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            7 -> TextSearchEmptyHolder(
                ItemTextSearchResultEmptyBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> {
                // Unknown types fall back to the result-row layout, so onBindViewHolder will cast
                // such items to TextSearchResult.
                TextSearchResultHolder(
                    ItemTextSearchResultBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TextSearchResultHolder -> {
                // The cast holds only when every item whose type maps to this holder is a
                // TextSearchResult; any other item throws ClassCastException here.
                val item = getItem(position) as TextSearchResult
                holder.curriculumText.text = item.curriculum

                // Types 1, 3 and 4 show the arrow; type 2 and any other type reaching this holder
                // show the delete icon instead.
                when (item.recyclerType) {
                    1, 3, 4 -> {
                        holder.arrowImage.visibility = View.VISIBLE
                        holder.deleteImage.visibility = View.GONE
                    }
                    else -> {
                        holder.arrowImage.visibility = View.GONE
                        holder.deleteImage.visibility = View.VISIBLE
                    }
                }

                // Each bind installs a fresh listener with its own lastClickTime starting at 0, so
                // the first tap always fires and rebinding resets the throttle. Taps at 0, 1500
                // and 2100 ms fire at 0 and 2100 ms.
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    private var lastClickTime = 0L
                    override fun onClick(v: View) {
                        val currentTime = System.currentTimeMillis()
                        val elapsedTime = currentTime - lastClickTime
                        if (elapsedTime >= 2000L){
                            // Passes the item captured when this holder was last bound.
                            click(item)
                            lastClickTime = currentTime
                        }
                    }
                })
                // Same two-second throttle, with a timer separate from the row's.
                holder.deleteImage.setOnClickListener(object : View.OnClickListener {
                    private var lastClickTime = 0L
                    override fun onClick(v: View) {
                        val currentTime = System.currentTimeMillis()
                        val elapsedTime = currentTime - lastClickTime
                        if (elapsedTime >= 2000L){
                            delete(item)
                            lastClickTime = currentTime
                        }
                    }
                })

                // Only the last item of the whole list hides its divider, so a row sitting
                // directly above a title keeps its divider.
                if (position == itemCount - 1) {
                    holder.lineView.visibility = View.GONE
                } else {
                    holder.lineView.visibility = View.VISIBLE
                }

                // Reset first because holders are recycled and could otherwise keep a formula
                // label from an earlier item.
                holder.formulaText.visibility = View.GONE
                // The label shows only for types 1 and 2 whose resultType is "formula".
                if (item.resultType == "formula" && (item.recyclerType == 1 || item.recyclerType == 2)) {
                    holder.formulaText.visibility = View.VISIBLE
                }

                when (item.recyclerType) {
                    3, 4 -> {
                        // Highlight every occurrence of the query in the name.
                        val text = SpannableString(item.resultName)
                        if (query != null) {
                            // indexOf is case-sensitive, so only exact-case occurrences of the
                            // query are highlighted.
                            var index: Int? =
                                item.resultName?.let { query?.let { it1 -> it.indexOf(it1) } }
                            while (index != null && index != -1) {
                                // New span objects are made for each match because setting the
                                // same span instance again would move it rather than add a second
                                // highlight.
                                val foregroundSpan = ForegroundColorSpan(Color.parseColor("#f68538"))
                                if (query != null) {
                                    text.setSpan(
                                        foregroundSpan,
                                        index,
                                        index + query?.length!!,
                                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                    )
                                }
                                val boldSpan = StyleSpan(Typeface.BOLD)
                                if (query != null) {
                                    text.setSpan(
                                        boldSpan,
                                        index,
                                        index + query?.length!!,
                                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                                    )
                                }
                                if (query != null) {
                                    // The next search starts just past the current match, so
                                    // overlapping matches are skipped: query "aa" in "aaaa"
                                    // highlights 0-2 and 2-4, then indexOf from 4 returns -1 and
                                    // the loop ends.
                                    index = item.resultName?.indexOf(
                                        query!!,
                                        index + query?.length!!
                                    )
                                }
                            }
                        }
                        holder.nameText.text = text
                    }
                    else -> {
                        // Setting plain text also drops spans left on this recycled holder by an
                        // earlier highlighted bind.
                        holder.nameText.text = item.resultName
                    }
                }
            }
            is TextSearchResultTitleHolder -> {
                val item = getItem(position) as TextSearchResultTitle
                holder.titleText.text = item.title

                // Type 5 titles hide the delete-all button; type 6 titles show it and wire it to
                // deleteAll with the same two-second throttle.
                if (getItemViewType(position) == 5) {
                    holder.deleteAllText.visibility = View.GONE
                } else {
                    holder.deleteAllText.visibility = View.VISIBLE
                    holder.deleteAllText.setOnClickListener(object : View.OnClickListener {
                        private var lastClickTime = 0L
                        override fun onClick(v: View) {
                            val currentTime = System.currentTimeMillis()
                            val elapsedTime = currentTime - lastClickTime
                            if (elapsedTime >= 2000L){
                                deleteAll()
                                lastClickTime = currentTime
                            }
                        }
                    })
                }
            }
            is TextSearchEmptyHolder -> {
                val item = getItem(position) as TextSearchResultEmpty
                // infoResId is resolved as a string resource against the row's context.
                holder.emptyInfoText.text = holder.itemView.context.getString(item.infoResId)
            }
        }
    }

    // Holds the bound views so onBindViewHolder reaches them through fields instead of the
    // binding.
    class TextSearchResultHolder(binding: ItemTextSearchResultBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val formulaText = binding.tvFormula
        val nameText = binding.tvName
        val curriculumText = binding.tvCurriculum
        val arrowImage = binding.ivArrow
        val deleteImage = binding.ivDelete
        val lineView = binding.vLine
    }

    class TextSearchResultTitleHolder(binding: ItemTextSearchResultTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val titleText = binding.tvResultTitle
        val deleteAllText = binding.tvDeleteAll
    }

    class TextSearchEmptyHolder(binding: ItemTextSearchResultEmptyBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val emptyInfoText = binding.tvEmptyInfo
    }

    companion object
}
