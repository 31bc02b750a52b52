/*
 * Launches ScrapNoteSettingActivity with no input and turns its result into a Boolean, reading the
 * "result" extra only when the activity finished with RESULT_OK and returned extras, otherwise
 * false.
 */
package com.tortario.scrapnote.ui.contract

import android.app.Activity
import android.content.Intent
import com.tortario.scrapnote.ui.activity.ScrapNoteSettingActivity
import android.content.Context
import androidx.activity.result.contract.ActivityResultContract

class ScrapNoteSettingActivityActivityContract : ActivityResultContract<Unit, Boolean>() {
    override fun createIntent(
        context: Context, input: Unit): Intent {
        return Intent(context, ScrapNoteSettingActivity::class.java)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return if (resultCode == Activity.RESULT_OK && intent?.extras != null) {
            // A bundle without the "result" key also yields false, since getBoolean defaults to
            // false.
            intent.extras?.getBoolean("result") ?: false
        } else {
            false
        }
    }
}
