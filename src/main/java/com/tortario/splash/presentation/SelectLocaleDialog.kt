/*
 * Shows a single-choice list of app locales, built when the dialog is created by pairing the
 * locale enum with localized names by position. Choosing an entry passes its locale to the
 * callback and closes the dialog. The stored language decides which entry starts checked and
 * whether the dialog can be cancelled.
 */
package com.tortario.splash.presentation

import android.content.Context
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxItem
import com.tortario.qanda.baseapp.ui.dialog.CheckBoxLayout
import com.tortario.qanda.baseapp.ui.dialog.SelectOptionDialog
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.domain.locale.model.AppLocale
import com.tortario.splash.R

class SelectLocaleDialog(
    context: Context,
    var localStore: LocalStore,
    onLocaleSelected: (AppLocale) -> Unit
) : SelectOptionDialog(context) {

    init {
        // Names are matched to enum values by index, so the string list must follow the enum's
        // declaration order and have at least as many entries.
        val locales = AppLocale.values().toList()
        val localeNameList = with(this.context) {
            listOf(
                getString(R.string.locale_korea),
                getString(R.string.locale_japan),
                getString(R.string.locale_america),
                getString(R.string.locale_vietnam),
                getString(R.string.locale_indonesia),
                getString(R.string.locale_thailand),
                getString(R.string.locale_spain),
                getString(R.string.locale_brazil)
            )
        }

        // Each item's id is its enum index, which the callbacks later use to look up the locale.
        items = locales.mapIndexed { index, locale ->
            CheckBoxItem(index, localeNameList[index], locale.localName)
        }

        // The adapter is refreshed so the newly assigned items are drawn.
        adapter.notifyDataSetChanged()

        setTitleText(this.context.getString(R.string.select_language))
        showCheck = true
        useBackground = false
        with(binding.recyclerView) {
            isVerticalScrollBarEnabled = true
            isScrollbarFadingEnabled = true
            setScrollBarFadeDuration(3000)
        }

        // With no language stored yet, a choice is forced; otherwise a cancel button is shown.
        if (localStore.language == null) {
            setCancelable(false)
        } else {
            setNegativeButton(this.context.getString(R.string.cancel))
        }

        checkBoxCallBack = object : CheckBoxLayout.CheckBoxCallBack {
            override fun shouldCheck(data: Int?): Boolean =
                localStore.language != null && data != null && localStore.locale == locales[data].locale

            override fun onChecked(data: Int?) {
                if (data == null) return

                // Here data is the item index, so locales[data] gives the chosen locale.
                onLocaleSelected(locales[data])
                dismiss()
            }

            override fun onUnchecked() {
                // do nothing (select one)
            }
        }
    }
}
