/*
 * Shows the original contents as a list that the caller feeds through submitList. DiffUtil
 * compares each new list with the old one, keyed by content id, so only changed rows are rebound.
 * Each ViewHolder binds one AccountInfoViewModelDelegate, and a tap on the row calls that
 * delegate's own click handler.
 */
package content

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.original.databinding.ItemOriginalContentBinding

/** The original list's rows: each content's title, creator line and length; a tap runs the row's click handler. */
class OriginalAdapter : ListAdapter<AccountInfoViewModelDelegate, OriginalAdapter.ViewHolder>(DIFF) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemOriginalContentBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))

    class ViewHolder(private val binding: ItemOriginalContentBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AccountInfoViewModelDelegate) {
            val content = item.getOriginalContent()
            binding.title.text = content.title
            binding.highlight.text = content.highlight
            binding.duration.text = content.formattedMinutes
            // The listener is set again on every bind, so a recycled row calls the handler of the
            // item it shows now, not the one it showed before.
            binding.root.setOnClickListener { item.onClick() }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<AccountInfoViewModelDelegate>() {
            // The same id means the same row even if its fields changed. areContentsTheSame then
            // decides whether the row is rebound.
            override fun areItemsTheSame(old: AccountInfoViewModelDelegate, new: AccountInfoViewModelDelegate) =
                old.getOriginalContent().id == new.getOriginalContent().id

            override fun areContentsTheSame(old: AccountInfoViewModelDelegate, new: AccountInfoViewModelDelegate) =
                old.getOriginalContent() == new.getOriginalContent()
        }
    }
}
