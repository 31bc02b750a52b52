/*
 * A collapsible list of question genres under a clickable title. It collapses by giving the
 * adapter an empty list, while genres keeps the full data. The arrow's selected state records
 * which mode is showing, with selected meaning collapsed. Rows are diffed by genre id, and a tap
 * reports the row's position and genre to callback.
 */
package com.tortario.punda.view.track

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.punda.entity.PundaQuestionGenre
import com.tortario.qanda.baseapp.ui.BaseViewHolder
import com.tortario.qanda.baseapp.ui.DividerItemDecoration
import com.tortario.qanda.common.utils.gradeIconResource
import com.tortario.qanda.databinding.GenreItemBinding
import com.tortario.qanda.databinding.TrackIntroGenreListBinding

class TrackIntroGenreListView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    lateinit var root: View
    lateinit var recyclerView: RecyclerView
    lateinit var ivArrow: ImageView
    lateinit var containerTitle: RelativeLayout

    var adapter: GenreAdapter? = null

    /**
     * While collapsed, a new list is only stored; the next expand submits it.
     */
    var genres: List<PundaQuestionGenre>? = null
        set(value) {
            field = value
            if (!ivArrow.isSelected) {
                adapter?.submitList(value)
            }
        }

    var callback: OnGenreSelectedListener? = null
        set(value) {
            field = value
            adapter?.callback = value
        }

    init {
        initView(context)
    }

    /**
     * Toggles between the stored genres and an empty list. For example, the first click from the
     * expanded start submits emptyList and selects the arrow, and the second submits genres again
     * and clears it.
     */
    private fun onTitleClick(view: View) {
        if (ivArrow.isSelected) {
            adapter?.submitList(genres)
        } else {
            adapter?.submitList(emptyList())
        }
        ivArrow.isSelected = !ivArrow.isSelected
    }

    private fun initView(context: Context) {
        val binding = TrackIntroGenreListBinding.inflate(LayoutInflater.from(context), this, true)
        recyclerView = binding.recyclerView
        ivArrow = binding.ivArrow
        containerTitle = binding.containerTitle

        // callback still holds its initial null here; the callback setter later pushes the real
        // listener into the adapter.
        adapter = GenreAdapter(callback)
        // genres is also still null at this point, so the list starts empty until genres is
        // assigned.
        adapter!!.submitList(genres)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(DividerItemDecoration(context))
        recyclerView.isNestedScrollingEnabled = false

        ivArrow.isSelected = false
        containerTitle.setOnClickListener {
            onTitleClick(it)
        }
    }

    class GenreAdapter(
        var callback: OnGenreSelectedListener?
    ) : ListAdapter<PundaQuestionGenre, GenreAdapter.GenreViewHolder>(object : DiffUtil.ItemCallback<PundaQuestionGenre>() {
        /**
         * Rows with the same id count as one item that moved or changed; areContentsTheSame then
         * uses equals to decide whether the row needs rebinding.
         */
        override fun areItemsTheSame(oldItem: PundaQuestionGenre, newItem: PundaQuestionGenre): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: PundaQuestionGenre, newItem: PundaQuestionGenre): Boolean {
            return oldItem == newItem
        }
    }) {


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenreViewHolder {
            val binding = GenreItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return GenreViewHolder(binding)
        }

        override fun onBindViewHolder(holder: GenreViewHolder, position: Int) {
            val genre = getItem(position)
            with(holder.binding) {
                icon.setImageResource(gradeIconResource(genre.userGenreGrade.getGrade()))
                name.text = genre.name
                root.setOnClickListener {
                    // Reports the row's current position along with the genre.
                    val currentPosition = holder.adapterPosition
                    // The holder reports NO_POSITION once it no longer maps to an item, for
                    // example after its row was removed, so such late taps are dropped.
                    if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    itemClick(currentPosition, genre, it)
                }
            }
        }

        // genre is the object captured at bind time, while position is read when the tap happens.
        fun itemClick(position: Int, genre: PundaQuestionGenre, view: View) {
            callback?.onGenreSelected(position, genre)
        }

        class GenreViewHolder(val binding: GenreItemBinding) : BaseViewHolder(binding.root)

    }

    interface OnGenreSelectedListener {
        fun onGenreSelected(pos: Int, genre: PundaQuestionGenre)
    }
}
