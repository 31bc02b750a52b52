/*
 * Opens ScrapNoteMemoWriteActivity with an optional memo text and an edit-mode flag, and returns
 * the edited memo.
 */
package com.tortario.scrapnote.ui.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.tortario.scrapnote.ui.activity.ScrapNoteMemoWriteActivity
import kotlin.Pair

class ScrapNoteMemoWriteResultContract : ActivityResultContract<Pair<String?, Boolean>, String?>() {
    override fun createIntent(context: Context, input: Pair<String?, Boolean>): Intent {
        return Intent(context, ScrapNoteMemoWriteActivity::class.java).apply {
            putExtra("memo", input.first)
            putExtra("editMode", input.second)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        // Any result code other than RESULT_OK, a missing result intent or a missing memo extra
        // all give null, so callers can't tell these cases apart.
        return if(resultCode == Activity.RESULT_OK && intent != null) {
            intent.getStringExtra("memo")
        } else {
            null
        }
    }
}
