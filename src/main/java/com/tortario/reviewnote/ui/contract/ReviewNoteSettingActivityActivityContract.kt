/*
 * Opens the settings screen with no input and turns its reply into a boolean flag.
 */
package com.tortario.reviewnote.ui.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.tortario.reviewnote.ui.activity.ReviewNoteSettingActivity

class ReviewNoteSettingActivityActivityContract() :
    ActivityResultContract<Unit, Boolean>() {

    override fun createIntent(context: Context, input: Unit): Intent {
        return Intent(
            context,
            ReviewNoteSettingActivity::class.java
        )
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        val extras = intent?.extras
        // Only an OK result with extras counts, and getBoolean then yields false if the result key
        // is absent, so false also covers a cancel or no reply.
        return if (resultCode == Activity.RESULT_OK && intent != null && extras != null)
            extras.getBoolean("result")
        else false
    }
}
