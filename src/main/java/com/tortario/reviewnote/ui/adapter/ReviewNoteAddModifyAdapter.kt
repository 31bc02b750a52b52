/*
 * Drives the note add/modify form, a list that mixes a title text input, a title row and a row
 * holding a horizontal cover list. The view type is the item type's ordinal, and each type gets
 * its own holder. The input's text comes from the shared settings cache rather than from the item.
 * String and Long payloads are passed down to the nested cover adapter, so title edits and
 * selection changes update the covers in place.
 */
package com.tortario.reviewnote.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.ui.HorizontalSpaceItemDecoration
import com.tortario.qanda.baseapp.util.showKeyboard
import com.tortario.qanda.core.graphics.dpToPx
import com.tortario.qanda.domain.reviewNote.model.AddModifyViewType
import com.tortario.qanda.domain.reviewNote.model.NoteAddModifyItem
import com.tortario.reviewnote.R
import com.tortario.reviewnote.databinding.ViewholderAddModifyInputBinding
import com.tortario.reviewnote.databinding.ViewholderReviewNoteCoverListBinding
import com.tortario.reviewnote.databinding.ViewholderTitleBinding
import com.tortario.reviewnote.ui.fragment.setting.NoteSettingCache
import com.tortario.reviewnote.ui.viewholder.InputTextWatcher
import com.tortario.reviewnote.ui.viewholder.InputViewHolder
import com.tortario.reviewnote.ui.viewholder.NoteListViewHolder
import com.tortario.reviewnote.ui.viewholder.ReviewNoteAddModifyViewHolder
import com.tortario.reviewnote.ui.viewholder.TitleViewHolder

class ReviewNoteAddModifyAdapter(
    val eventListener: EventListener,
    val noteSettingCache: NoteSettingCache
) : ListAdapter<NoteAddModifyItem, RecyclerView.ViewHolder>(NoteAddModifyItemDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // The ordinal is matched against the same enum's ordinals when holders are created and
        // bound.
        return item.type.ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            AddModifyViewType.INPUT.ordinal -> {
                InputViewHolder(
                    ViewholderAddModifyInputBinding.bind(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.viewholder_add_modify_input,
                            parent,
                            false
                        )
                    ),
                    eventListener
                )
            }
            AddModifyViewType.TITLE.ordinal -> {
                TitleViewHolder(
                    ViewholderTitleBinding.bind(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.viewholder_title,
                            parent,
                            false
                        )
                    )
                )
            }
            AddModifyViewType.LIST.ordinal -> {
                NoteListViewHolder(
                    ViewholderReviewNoteCoverListBinding.bind(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.viewholder_review_note_cover_list,
                            parent,
                            false
                        )
                    ).also {
                        // Each newly created cover list gets a 12dp horizontal gap; adding it at
                        // creation rather than at bind keeps decorations from stacking when
                        // holders are reused.
                        it.recyclerView.addItemDecoration(
                            HorizontalSpaceItemDecoration(12.dpToPx().toInt(), 0)
                        )
                    }
                )
            }
            else -> {
                // Any other type throws IllegalStateException, so a new AddModifyViewType needs a
                // branch here.
                error("NOT SUPPORT TYPE")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        when (viewType) {
            AddModifyViewType.INPUT.ordinal -> {
                val viewHolder = holder as InputViewHolder
                // The title comes from the cache and not from the item, so the input shows the
                // latest cached title after a rebind.
                val title = noteSettingCache.title
                val editText = viewHolder.binding.editText
                // Detach the watcher so filling in the text does not report a change
                editText.removeTextChangedListener(viewHolder.textWatcher)
                editText.setText(title)
                // Puts the cursor at the end; for example, a 5-character title gives selection 5.
                editText.setSelection(title.length)
                // The watcher is made once per holder and reused, so reattaching it after setText
                // never adds a second copy.
                if (viewHolder.textWatcher == null) {
                    viewHolder.textWatcher = InputTextWatcher(viewHolder)
                }
                editText.addTextChangedListener(viewHolder.textWatcher)
            }
            AddModifyViewType.TITLE.ordinal -> {
            }
            AddModifyViewType.LIST.ordinal -> {
                val item = getItem(position)
                val viewHolder = holder as NoteListViewHolder
                // A LIST item without content throws IllegalArgumentException.
                val data = item.content ?: throw IllegalArgumentException("Required value was null.")
                viewHolder.binding.title.setText(data.title)
                // Every full bind creates a new cover adapter and stores it on the holder, so
                // later payload updates reach the adapter that is currently showing.
                val adapter = CoverListAdapter(eventListener, noteSettingCache)
                viewHolder.coverListAdapter = adapter
                viewHolder.binding.recyclerView.setAdapter(adapter)
                viewHolder.coverListAdapter?.submitList(data.covers)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        // The cast requires every holder type to extend ReviewNoteAddModifyViewHolder; any other
        // type would throw ClassCastException.
        val viewHolder = holder as ReviewNoteAddModifyViewHolder
        super.onViewAttachedToWindow(viewHolder)
        // The keyboard opens only for an input holder flagged clearPending whose text is blank,
        // and clearing the flag makes it open once per request.
        if (viewHolder is InputViewHolder && viewHolder.clearPending &&
            viewHolder.binding.editText.text.isBlank()
        ) {
            viewHolder.binding.editText.showKeyboard()
            viewHolder.clearPending = false
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val viewHolder = holder as ReviewNoteAddModifyViewHolder
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // A String payload rebinds every cover in the nested list with that title; for
            // example, three covers give a range change starting at 0 with count 3 that carries
            // the string.
            if (payloads[0] is String && viewHolder is NoteListViewHolder) {
                val data = payloads[0] as String
                val adapter = viewHolder.coverListAdapter
                // The nested adapter is null until this holder has had a full bind, and in that
                // case the payload is dropped.
                if (adapter != null) {
                    adapter.notifyItemRangeChanged(0, adapter.itemCount, data)
                }
            }

            // A Long payload is forwarded the same way, so each cover recomputes its selected mark
            // against that id.
            if (payloads[0] is Long && viewHolder is NoteListViewHolder) {
                val data = payloads[0] as Long
                val adapter = viewHolder.coverListAdapter
                if (adapter != null) {
                    adapter.notifyItemRangeChanged(0, adapter.itemCount, data)
                }
            }
        }
    }

    /**
     * Receives cover taps through CoverListAdapter and is also handed to each input holder.
     */
    interface EventListener {
        fun onTitleChanged(title: String)

        fun onCoverSelected(id: Long)
    }
}
