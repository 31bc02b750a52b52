/*
 * Shows each AppLocale from the given list as a row with its translated language name, its own
 * local name and a check box, and holds the current choice in selectedLocale. Tapping a row
 * replaces that choice and redraws every row, so only rows matching the new choice stay checked.
 */
package com.tortario.locale.presentation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tortario.qanda.baseapp.databinding.LocaleSelectionListItemBinding
import com.tortario.setting.R
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.locale.model.AppLocale

class LocaleCheckBoxAdapter(
    val localStore: LocalStore,
    val locales: List<AppLocale>,
    selectedLocale: AppLocale?
) : RecyclerView.Adapter<LocaleCheckBoxAdapter.LocaleViewHolder>() {

    // Falls back to the locale currently stored when none is passed in
    var selectedLocale: AppLocale = selectedLocale
        ?: checkNotNull(AppLocale.values().find { it.locale == localStore.locale })

    override fun getItemCount() = locales.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = LocaleViewHolder(LocaleSelectionListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: LocaleViewHolder, position: Int) {
        val locale = locales[position]
        // Rows are matched to the choice by their locale value, not by entry identity.
        val isSelected = locale.locale == selectedLocale.locale
        // notifyDataSetChanged rebinds all rows, which clears the previously checked box; updating
        // only the tapped row would leave two boxes checked.
        val onSelected: (AppLocale) -> Unit = {
            selectedLocale = it
            notifyDataSetChanged()
        }

        // The when has no else branch, so a new AppLocale entry will not compile until it gets a
        // language string here.
        holder.binding.textLanguage.setText(
            when (locale) {
                AppLocale.KOREAN -> R.string.koreanLanguage
                AppLocale.JAPAN -> R.string.japanLanguage
                AppLocale.ENGLISH_STANDARD -> R.string.englishLanguage
                AppLocale.VIETNAM -> R.string.vietnameseLanguage
                AppLocale.INDONESIA -> R.string.indonesiaLanguage
                AppLocale.THAI -> R.string.thaiLanguage
                AppLocale.SPANISH -> R.string.spanishLanguage
                AppLocale.BRAZIL -> R.string.brazilLanguage
            }
        )
        holder.binding.textLocalName.text = locale.localName
        holder.binding.checkbox.isChecked = isSelected
        holder.binding.root.setOnClickListener {
            onSelected(locale)
        }
    }

    class LocaleViewHolder(
        val binding: LocaleSelectionListItemBinding,
    ) : RecyclerView.ViewHolder(binding.root)
}
