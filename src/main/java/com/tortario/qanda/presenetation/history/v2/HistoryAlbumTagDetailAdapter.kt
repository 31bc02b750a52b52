/*
 * Shows a mixed list of date headers and album question cards, picking each row's layout from the
 * item's type field. Headers show a formatted date, and cards show their question's subject, image
 * and text. Tapping a card either toggles its selection mark and reports it through
 * selectedListener, or opens the detail page, depending on selectionMode at the moment of the tap.
 * Selection state is held outside the adapter, and isClicked supplies each card's mark on every
 * bind.
 */
package com.tortario.qanda.presenetation.history.v2

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import common.app.base.image.loadImagePadding
import common.app.base.view.BaseViewHolder
import common.app.domain.entity.ContentItem
import common.app.domain.entity.history.AlbumTagItem
import common.app.domain.entity.history.DateHeaderItem
import common.app.ui.databinding.ItemQuestionCardV2Binding
import common.app.ui.databinding.ItemQuestionCardV2HeaderBinding
import common.app.util.sdfHMA

import j1.b0.d0
import j1.e0.c.o

class HistoryAlbumTagDetailAdapter(
    private val showDetailPage: (AlbumTagItem) -> Unit,
    private val selectedListener: (Long, Boolean) -> Unit,
    private val isClicked: (Long) -> Boolean
) :
    d0<ContentItem, RecyclerView.c0>(diffCallback) {

    /**
     * These values match the type numbers the presenter writes into items: 0 for date headers and
     * 1 for album entries.
     */
    enum class Type(val value: Int) {
        HEADER(0),
        BODY(1);
    }

    inner class BodyViewHolder(val binding: ItemQuestionCardV2Binding) : BaseViewHolder(binding.root)

    inner class HeaderViewHolder(val binding: ItemQuestionCardV2HeaderBinding) : BaseViewHolder(binding.root)

    /**
     * A missing item falls back to 0, so it gets a header row.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position)?.type ?: 0
    }

    /**
     * Any view type other than 0 or 1 also gets a card row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.c0 {
        return when (viewType) {
            Type.HEADER.value -> HeaderViewHolder(
                ItemQuestionCardV2HeaderBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
            Type.BODY.value -> BodyViewHolder(
                ItemQuestionCardV2Binding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
            else -> BodyViewHolder(
                ItemQuestionCardV2Binding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.c0, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                val item = getItem(position) ?: return
                // If the item at a header position is not a DateHeaderItem, a null date is passed
                // to sdfHMA.
                holder.binding.tvTime.text = sdfHMA((item as? DateHeaderItem)?.date)
            }
            is BodyViewHolder -> {
                val item = getItem(position) ?: return
                (item as? AlbumTagItem)?.let { album ->

                    with(holder.binding) {

                        // The mark is read from isClicked on every bind, so a recycled row shows
                        // the outer selection state instead of the previous row's.
                        this.cb.isSelected = isClicked(album.id)
                        // selectionMode is read only here and in the tap handler, so rows must be
                        // rebound after it changes for the select area to show or hide.
                        this.layoutSelect.isVisible = selectionMode
                        // Image and text are set only when present, and hiding their containers
                        // otherwise keeps a recycled row's old content out of view.
                        this.containerImage.isVisible = album.question?.imageUrl != null
                        this.containerText.isVisible = album.question?.text.isNullOrEmpty().not()

                        // A fixed fallback label is shown when there is no question or subject
                        // name.
                        this.tvName.text = album.question?.subjectName ?: "과목"
                        if (album.question?.imageUrl != null) {
                            this.imgvQuestion.apply {
                                loadImagePadding(album.question?.imageUrl!!)
                            }
                        }
                        if (album.question?.text.isNullOrEmpty().not()) {
                            this.tvQuestion.text = album.question?.text
                        }

                        holder.itemView.setOnClickListener {
                            // This is read at tap time, so it follows the current mode even if the
                            // row was bound in the other mode.
                            if (selectionMode) {
                                this.cb.apply {
                                    // The mark is flipped on the row first, and then its new state
                                    // is reported with the album id.
                                    this.isSelected = isSelected.not()
                                }.let { cb ->
                                    selectedListener(album.id, cb.isSelected)
                                }
                            } else {
                                showDetailPage(album)
                            }
                        }
                    }
                }
            }
        }
    }

    var selectionMode: Boolean = false

    companion object {
        // Items are never reported as the same, so every list update rebinds all rows.
        val diffCallback = object : o.e<ContentItem>() {
            override fun a(oldItem: ContentItem, newItem: ContentItem): Boolean = false

            override fun b(oldItem: ContentItem, newItem: ContentItem): Boolean = false
        }
    }
}
