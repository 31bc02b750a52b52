/*
 * Injectable wrapper resolving string resource ids through the application context, so callers
 * need no Context of their own.
 */
package com.tortario.qanda.baseapp.util

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class StringResourcesProvider @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    fun getString(id: Int): String = context.getString(id)
}
