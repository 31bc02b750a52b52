/*
 * Opens a private SharedPreferences file from the injected Context and exposes it directly, adding
 * no read or write helpers.
 */
package com.tortario.qanda.data.academy.source.local

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject

class AcademyPreference @Inject constructor(
    context: Context,
) {
    val preferences: SharedPreferences =
        context.getSharedPreferences("preferences.academy", Context.MODE_PRIVATE)

    companion object
}
