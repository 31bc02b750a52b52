package com.tortario.qanda.data.locale

import android.content.Context

/**
 * A context whose resources use the app language the user chose, for strings looked up outside
 * an activity that is already wrapped.
 */
fun Context.getLocaleContext(): Context = LocaleWrapper.wrap(this)
