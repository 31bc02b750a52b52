/*
 * Clears the generic error view before asking the activity to scroll its current fragment, and
 * suspends until that call returns.
 */
package com.tortario.qanda.community.ui.activity

import androidx.core.view.isVisible
import com.tortario.qanda.community.databinding.ActivityDetailCommnunityBinding

/** Hides the error view, then calls the activity's scrollCurrentFragment. */
internal class ErrorHiddenCollector(
    private val binding: ActivityDetailCommnunityBinding,
    private val activity: DetailFeedActivity
) {
    suspend fun collect() {
        binding.error.root.isVisible = false
        activity.scrollCurrentFragment()
    }
}
