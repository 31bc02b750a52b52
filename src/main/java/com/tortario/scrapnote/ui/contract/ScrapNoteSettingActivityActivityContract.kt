package com.tortario.scrapnote.ui.contract

import android.app.Activity
import android.content.Intent
import com.tortario.scrapnote.ui.activity.ScrapNoteSettingActivity
import tasks.f_2
import i.a_2

class ScrapNoteSettingActivityActivityContract : a_2<Unit, Boolean>() {
    override fun a(context: f_2, input: Unit): Intent {
        return Intent(context, ScrapNoteSettingActivity::class.java)
    }

    override fun c(resultCode: Int, intent: Intent?): Boolean {
        // True only when the result is RESULT_OK and the extras hold "result" set to true; a
        // missing key reads as false.
        return if (resultCode == Activity.RESULT_OK && intent?.extras != null) {
            intent.extras?.getBoolean("result") ?: false
        } else {
            false
        }
    }
}
