/*
 * Starts ProfileStatusMessageActivity with the current status message as its extra and reads the
 * edited message back from the result.
 */
package com.tortario.qanda.profile.ui

import android.app.Activity
import android.content.Intent
import android.content.Context
import androidx.activity.result.contract.ActivityResultContract

class ProfileStatusMessageContract : ActivityResultContract<String, String?>() {

    override fun createIntent(context: Context, input: String): Intent {
        return Intent(context, ProfileStatusMessageActivity::class.java).apply {
            putExtra(ProfileStatusMessageActivity.PROFILE_STATUS_MESSAGE, input)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        // Yields null when the screen was cancelled or returned no intent, so callers can tell "no
        // change" apart from a saved empty message.
        return if (resultCode == Activity.RESULT_OK && intent != null) {
            intent.getStringExtra(ProfileStatusMessageActivity.PROFILE_STATUS_MESSAGE)
        } else {
            null
        }
    }
}
