/*
 * Lists hashtags, with a loading row chosen by type. Each HashItem's type doubles as its view
 * type. LOADING_TYPE creates a loading row bound to the write view model. Any other value creates
 * a tag row with the tag name, a localized content count, and a click that reports the tag to the
 * listener.
 */
package com.tortario.qanda.community.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.community.databinding.HashtagItemBinding
import com.tortario.qanda.community.databinding.ViewholderHashtagLoadingBinding
import com.tortario.qanda.community.ui.viewmodel.WriteCommunityViewModel
import com.tortario.qanda.community.ui.widget.getLocalizedString
import com.tortario.qanda.domain.community.model.HashTag

class HashTagAdapter(private val listener: HashTagClickListener, private val writeViewModel: WriteCommunityViewModel, private val lifecycle: LifecycleOwner) : ListAdapter<HashTagAdapter.HashItem, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<HashTagAdapter.HashItem>() {
        /**
         * Identity is the type alone, so any two tag rows count as the same item and DiffUtil
         * updates them in place. Contents compare the tag text and content count.
         */
        override fun areItemsTheSame(oldItem: HashTagAdapter.HashItem, newItem: HashTagAdapter.HashItem): Boolean = oldItem.type == newItem.type
        override fun areContentsTheSame(oldItem: HashTagAdapter.HashItem, newItem: HashTagAdapter.HashItem): Boolean = oldItem.hashTag.tag == newItem.hashTag.tag && oldItem.hashTag.contentCount == newItem.hashTag.contentCount
    }
) {
    interface HashTagClickListener { fun onTagClick(tag: String) }
    class HashTagViewHolder(val binding: HashtagItemBinding) : RecyclerView.ViewHolder(binding.root)
    class LoadingViewHolder(val binding: ViewholderHashtagLoadingBinding) : RecyclerView.ViewHolder(binding.root)

    companion object { const val LOADING_TYPE = 0 }
    override fun getItemViewType(position: Int): Int = getItem(position).type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            LOADING_TYPE -> LoadingViewHolder(ViewholderHashtagLoadingBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            else -> HashTagViewHolder(HashtagItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position) ?: return
        if (item.type == LOADING_TYPE) {
            (holder as LoadingViewHolder).binding.apply {
                // Handing the loading layout the view model and a lifecycle owner lets its binding
                // expressions read the view model and observe LiveData.
                viewModel = writeViewModel
                lifecycleOwner = lifecycle
            }
        } else 
            (holder as HashTagViewHolder).binding.apply {
                // The tag is shown with a "#" prefix, but the click reports the bare tag: "math"
                // displays "#math" and sends "math".
                tagName.text = "#${item.hashTag.tag}"
                val context = count.context
                // The localized format string receives the content count as its one argument.
                count.text = context.getLocalizedString(2132018232).format(item.hashTag.contentCount)
                root.setOnClickListener { listener.onTagClick(item.hashTag.tag) }
            }
        
    }
    
    data class HashItem(val type: Int, val hashTag: HashTag)
}
