package com.tortario.setting.presentation

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference

/**
 * A settings row that only shows a value (the account name, the app's version) as its summary;
 * tapping it does nothing.
 */
class PreferenceImmutableItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Preference(context, attrs) {
    init {
        isSelectable = false
    }
}
