/*
 * Shows country rows, each with a flag image and a "country (numInfo)" label, and reports the
 * tapped row's CountryPhoneInfo to the callback given at construction. Each created holder gets
 * that same callback, and every bind sets a click listener that sends it the bound item.
 * ListAdapter diffs each submitted list using plain equality.
 */
package com.tortario.login.presentation.sms

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tortario.login.databinding.ItemCountryBottomBinding
import com.tortario.domain.account.model.CountryPhoneInfo

class CountryAdapter(
    private val callback: CountryBottomSheetDialog.Callback
) : ListAdapter<CountryPhoneInfo, CountryAdapter.CountryViewHolder>(
    object : DiffUtil.ItemCallback<CountryPhoneInfo>() {
        /**
         * Uses full equality for identity as well, so an entry with any changed field counts as a
         * removed row plus an inserted one, not as an in-place update.
         */
        override fun areItemsTheSame(oldItem: CountryPhoneInfo, newItem: CountryPhoneInfo): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: CountryPhoneInfo, newItem: CountryPhoneInfo): Boolean =
            oldItem == newItem
    }
) {
    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val item = getItem(position)
        // Set again on every bind so a recycled holder drops the old item's listener and reports
        // only the item now at this position.
        holder.binding.root.setOnClickListener {
            item.let { countryPhoneInfo ->
                holder.callback.onCountrySelected(countryPhoneInfo)
            }
        }
        with(holder) {
            flagView.setImageResource(item.img)
            // A country of X with numInfo Y displays as "X (Y)".
            nameView.text = "${item.country} (${item.numInfo})"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val binding = ItemCountryBottomBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CountryViewHolder(binding, callback)
    }

    // Holds the adapter's callback so click handling can reach it from the holder alone.
    class CountryViewHolder(
        val binding: ItemCountryBottomBinding,
        val callback: CountryBottomSheetDialog.Callback,
    ) : RecyclerView.ViewHolder(binding.root) {
        val flagView: ImageView = binding.countryFlag
        val nameView: TextView = binding.countryName
    }
}
