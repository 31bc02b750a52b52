/*
 * Observes an ad response for SearchActivity and shows an "Empty Ad Response" toast each time the
 * emitted value is null, ignoring non-null values.
 */
package com.tortario.search.presentation.activity

import androidx.lifecycle.Observer
import com.tortario.qanda.core.context.showToast

internal class AdResponseObserver(activity: SearchActivity) : Observer<Any?> {
    private val activity: SearchActivity

    init {
        this.activity = activity
    }

    override fun onChanged(adResponse: Any?) {
        if (adResponse == null) {
            activity.showToast("Empty Ad Response")
        }
    }
}
