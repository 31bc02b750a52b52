package com.tortario.qanda.baseapp.util

import android.content.Context

/**
 * Lets code without its own Context resolve string ids through this one.
 */
class StringResourcesProvider(
    private val context: Context,
) {
    fun getString(id: Int): String = context.getString(id)
}
