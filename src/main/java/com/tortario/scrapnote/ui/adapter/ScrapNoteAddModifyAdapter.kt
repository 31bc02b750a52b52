/*
 * Builds the add/modify note screen as a list of three row kinds chosen by the item's type
 * ordinal: a title input, a static title row, and a horizontal list of covers. The input row is
 * filled from the shared NoteSettingCache and reports edits through an InputTextWatcher, while the
 * list row creates a CoverListAdapter over the same cache and event listener. Partial updates
 * carrying a String title or a Long cover id are relayed to each nested cover adapter, which
 * applies them to every cover. When a blank, still-enabled input row is attached, it takes focus
 * and shows the keyboard once.
 */
package com.tortario.scrapnote.ui.adapter

import android.view.LayoutInflater
import androidx.viewbinding.ViewBindings
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.ui.HorizontalSpaceItemDecoration
import com.tortario.qanda.baseapp.util.focusAndShowKeyboard
import com.tortario.qanda.core.graphics.dipIntToPx
import com.tortario.qanda.design.textfield.OldTextInputLayout
import com.tortario.qanda.domain.scrapnote.model.AddModifyViewType
import com.tortario.qanda.domain.scrapnote.model.NoteAddModifyItem
import com.tortario.scrapnote.R
import com.tortario.scrapnote.databinding.ViewholderAddModifyInputBinding
import com.tortario.scrapnote.databinding.ViewholderScrapNoteCoverListBinding
import com.tortario.scrapnote.databinding.ViewholderTitleBinding
import com.tortario.scrapnote.ui.fragment.setting.NoteSettingCache
import com.tortario.scrapnote.ui.viewholder.InputViewHolder
import com.tortario.scrapnote.ui.viewholder.InputTextWatcher
import com.tortario.scrapnote.ui.viewholder.NoteListViewHolder
import com.tortario.scrapnote.ui.viewholder.ScrapNoteAddModifyViewHolder
import com.tortario.scrapnote.ui.viewholder.TitleViewHolder

class ScrapNoteAddModifyAdapter(
    val eventListener: EventListener,
    val cache: NoteSettingCache
) : ListAdapter<NoteAddModifyItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<NoteAddModifyItem>() {
        override fun areItemsTheSame(
            oldItem: NoteAddModifyItem,
            newItem: NoteAddModifyItem
        ): Boolean = oldItem == newItem

        override fun areContentsTheSame(
            oldItem: NoteAddModifyItem,
            newItem: NoteAddModifyItem
        ): Boolean = oldItem == newItem
    }
) {
    // View types are the AddModifyViewType ordinals, and both onCreateViewHolder and
    // onBindViewHolder compare against those same ordinals.
    override fun getItemViewType(position: Int): Int = getItem(position).type.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as ScrapNoteAddModifyViewHolder
        val item = getItem(position)
        val type = getItemViewType(position)
        when {
            type == AddModifyViewType.INPUT.ordinal -> {
                h as InputViewHolder
                // The text comes from the cache rather than the item, so every rebind shows the
                // latest title.
                val title = cache.title
                val editText = h.binding.editText
                // Detach the watcher while the text is set programmatically
                editText.removeTextChangedListener(h.textWatcher)
                editText.setText(title)
                // Places the cursor after the last character, for example at index 5 for the title
                // "Maths".
                editText.setSelection(title.length)
                // The watcher is created once per holder and reused; together with the removal
                // above, each holder carries at most one copy of it.
                if (h.textWatcher == null) {
                    h.textWatcher = InputTextWatcher(h)
                }
                editText.addTextChangedListener(h.textWatcher)
            }
            type == AddModifyViewType.TITLE.ordinal -> {

            }
            type == AddModifyViewType.LIST.ordinal -> {
                h as NoteListViewHolder
                // A LIST row without content throws IllegalArgumentException here.
                val content = requireNotNull(item.content)
                h.binding.title.text = content.theme
                // A fresh nested adapter is made on each full bind, so the nested list is rebuilt
                // from content.covers.
                h.adapter = CoverListAdapter(eventListener, cache)
                h.binding.recyclerView.adapter = h.adapter
                h.adapter?.submitList(content.covers)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder { return when (viewType) {
        AddModifyViewType.INPUT.ordinal -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_add_modify_input, parent, false)
            // missingId is updated before each lookup, so the exception below names the first
            // required child that was absent.
            var missingId = 2131362605
            val editText = ViewBindings.findChildViewById<EditText>(view, missingId)
            if (editText != null) {
                missingId = 2131363062
                if (ViewBindings.findChildViewById<OldTextInputLayout>(view, missingId) != null) {
                    missingId = 2131363559
                    if (ViewBindings.findChildViewById<TextView>(view, missingId) != null) {
                        val binding = ViewholderAddModifyInputBinding(view as ConstraintLayout, editText)
                        return InputViewHolder(binding, eventListener)
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        AddModifyViewType.TITLE.ordinal -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_title, parent, false)
                ?: throw NullPointerException("rootView")
            val binding = ViewholderTitleBinding(view as TextView)
            TitleViewHolder(binding)
        }
        AddModifyViewType.LIST.ordinal -> {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.viewholder_scrap_note_cover_list, parent, false)
            var missingId = 2131363843
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, missingId)
            if (recyclerView != null) {
                missingId = R.id.title
                val title = ViewBindings.findChildViewById<TextView>(view, missingId)
                if (title != null) {
                    val binding = ViewholderScrapNoteCoverListBinding(title, view as ConstraintLayout, recyclerView)
                    // The spacing decoration is added once when the holder is created, not on each
                    // bind, so decorations do not pile up on the nested list.
                    val horizontalSpacingPixels = dipIntToPx(12).toInt()
                    recyclerView.addItemDecoration(HorizontalSpaceItemDecoration(horizontalSpacingPixels, 0))
                    return NoteListViewHolder(binding)
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        else -> error("NOT SUPPORT TYPE")
    } }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        val h = holder as ScrapNoteAddModifyViewHolder
        super.onViewAttachedToWindow(h)
        // enabled is cleared after the first focus, so reattaching during scrolling does not raise
        // the keyboard again; non-blank text skips focusing and leaves enabled set.
        if (h is InputViewHolder && h.enabled && h.binding.editText.text.isBlank()) {
            h.binding.editText.focusAndShowKeyboard()
            h.enabled = false
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val h = holder as ScrapNoteAddModifyViewHolder
        if (payloads.isEmpty()) {
            super.onBindViewHolder(h, position, payloads)
        } else {
            // Only the first payload is read; a String is taken as a new title and pushed to every
            // cover in the nested list.
            if (payloads[0] is String && holder is NoteListViewHolder) {
                payloads[0].toString().let {
                    holder.adapter?.notifyItemRangeChanged(0, holder.adapter!!.itemCount, it)
                }
            }

            // A Long is a selected cover id, re-sent to all covers so each one sets or clears its
            // highlight.
            if (payloads[0] is Long && holder is NoteListViewHolder) {
                (payloads[0] as Long).let {
                    holder.adapter?.notifyItemRangeChanged(0, holder.adapter!!.itemCount, it)
                }
            }
        }

    }

    // onCoverSelected is raised by CoverListAdapter when a cover is clicked.
    interface EventListener {
        fun onTitleChanged(title: String)

        fun onCoverSelected(coverId: Long)

        fun onHideKeyboard()
    }
}
